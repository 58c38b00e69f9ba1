/*
 * Answers the no-network prompt in DateSettingActivity. The primary button opens the system Wi-Fi
 * settings and then dismisses the activity's cached pcdSettingWifi; secondary and close do
 * nothing.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.provider.Settings;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WifiSettingDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DateSettingActivity dateSettingActivity;

    WifiSettingDialogListener(DateSettingActivity dateSettingActivity) {
        this.dateSettingActivity = dateSettingActivity;
    }

    @Override
    public void onPrimaryClick() {
        dateSettingActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        // Relies on the dialog having already been built by showWifiDialog.
        dateSettingActivity.pcdSettingWifi.dismiss();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSecondaryClick() {

    }
}
