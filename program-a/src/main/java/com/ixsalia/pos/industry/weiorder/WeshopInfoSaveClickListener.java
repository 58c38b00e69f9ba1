/*
 * Tracks the tap and hands it to the activity's onButtonSaveClick; this listener does no saving
 * itself.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopInfoSaveClickListener implements View.OnClickListener {

    final WeshopInfoActivity activity;

    WeshopInfoSaveClickListener(final WeshopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onButtonSaveClick();
    }
}
