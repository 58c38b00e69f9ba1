/*
 * Confirm-dialog listener bound to a DateSettingActivity whose confirm, cancel and dismiss
 * callbacks all do nothing, so no dialog outcome changes the activity.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DateSettingDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DateSettingActivity activity;

    DateSettingDialogListener(DateSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
