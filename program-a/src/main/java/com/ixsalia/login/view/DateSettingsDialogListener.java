/*
 * Dialog listener whose confirm button opens the system date and time settings screen; cancel and
 * neutral do nothing.
 */
package com.ixsalia.login.view;

import android.content.Intent;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DateSettingsDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final LoginActivity loginActivity;

    DateSettingsDialogListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onConfirm() {
        // Uses the platform settings action, so no app component is named.
        Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
        loginActivity.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }
}
