/*
 * Save button listener that records the click for tracking and then calls the activity's save
 * without first checking for changes.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class VipSettingsSaveClickListener implements View.OnClickListener {
    final VipSettingsActivity activity;

    VipSettingsSaveClickListener(VipSettingsActivity vipSettingsActivity) {
        this.activity = vipSettingsActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
    }
}
