/*
 * Handles the back button of the hold settings title bar: it reports the click to the tracking
 * helper, then finishes the activity.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final HoldSettingActivity activity;

    BackClickListener(HoldSettingActivity holdSettingActivity) {
        activity = holdSettingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.finish();
    }
}
