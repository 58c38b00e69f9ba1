/*
 * Click handler for the takeout marketing save button that records the tap, then calls the same
 * activity.save() reached from the exit dialog's right button.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutSaveClickListener implements View.OnClickListener {
    private final TakeOutMarketingActivity activity;

    TakeOutSaveClickListener(TakeOutMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
    }
}
