/*
 * Records the click, then asks the scale settings activity to show its dialog; showDialog decides
 * which dialog appears and with what content.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ScaleShowDialogClickListener implements View.OnClickListener {
    final ScaleSettingActivity activity;
    ScaleShowDialogClickListener(ScaleSettingActivity settingActivity) {
        this.activity = settingActivity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.showDialog();
    }
}
