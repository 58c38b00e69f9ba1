/*
 * Click handler for the discount screen's save button that logs the click through TrackViewHelper
 * and then runs the activity's save.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DiscountSettingSaveClickListener implements View.OnClickListener {
    final DiscountSettingActivity activity;

    DiscountSettingSaveClickListener(DiscountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs first, so the click is logged before save starts.
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
    }
}
