/*
 * Records the click through the tracking helper and then calls the settings activity's
 * onBackPressed, so this button acts like the device back key.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    BackClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        settingActivity.onBackPressed();
    }
}
