/*
 * Back button listener that records the click for tracking and then hands control to the
 * activity's normal back handling.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class VipSettingsBackClickListener implements View.OnClickListener {
    final VipSettingsActivity activity;

    VipSettingsBackClickListener(VipSettingsActivity vipSettingsActivity) {
        this.activity = vipSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
