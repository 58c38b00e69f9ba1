package com.ixsalia.print.barcode;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * Answers for the settings confirm dialog: the positive button saves and closes the settings
 * activity, the negative one closes it without saving, and cancel does nothing.
 */
class SettingDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final BarcodeTagSettingActivity activity;

    SettingDialogCallback(BarcodeTagSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}
