package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the takeout-source popup as a drop-down anchored under the source label.
 */
class TakeoutSourceClickListener implements View.OnClickListener {

    final AbstractPosMainTakeOut owner;

    TakeoutSourceClickListener(AbstractPosMainTakeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        owner.popMenuSource.showAsDropDown(owner.tv_takeout_source);
    }
}
