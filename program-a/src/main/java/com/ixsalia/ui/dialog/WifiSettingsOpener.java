/*
 * Confirm-dialog listener that opens the system Wi-Fi settings screen on confirm and does nothing
 * on cancel or dismiss.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsOpener implements ConfirmDialog.ConfirmDialogListener {
    final Context context;


    WifiSettingsOpener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // The intent carries no new-task flag, so the context should be an activity.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
