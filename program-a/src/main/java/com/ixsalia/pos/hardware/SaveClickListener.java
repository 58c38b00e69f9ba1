/*
 * Records a click on the save button and calls the activity's save directly, with no tip dialog
 * involved, unlike SaveAndCloseClickListener.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    SaveClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        settingActivity.save();
    }
}
