/*
 * Handles the save choice in the activity's tip dialog: it dismisses that dialog and then calls
 * the activity's save, whereas CancelClickListener finishes without saving.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

class SaveAndCloseClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    SaveAndCloseClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        settingActivity.mTipDialog.dismiss();
        settingActivity.save();
    }
}
