/*
 * Handles the cancel choice in the activity's tip dialog: dismisses that dialog, then finishes the
 * activity without calling save.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    CancelClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        // The dialog is closed first, so it is gone before the activity that owns it ends.
        settingActivity.mTipDialog.dismiss();
        settingActivity.finish();
    }
}
