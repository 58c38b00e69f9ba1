/*
 * Handles the save button by recording the click for tracking and saving the configuration only
 * when the activity reports a change.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class VipModeSaveOnClickListener implements View.OnClickListener {
    final VipModeSettingActivity activity;

    VipModeSaveOnClickListener(VipModeSettingActivity vipModeSettingActivity) {
        this.activity = vipModeSettingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(activity.isChanged()) {
            //保存配置
            activity.save();
        }
        // Runs whether or not a save happened, so an unchanged screen simply closes.
        activity.finish();
    }
}
