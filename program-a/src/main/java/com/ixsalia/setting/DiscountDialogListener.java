/*
 * Confirm-dialog listener for DiscountSettingActivity: confirming saves the discount setting,
 * cancelling finishes the activity without saving, and a plain dismiss does nothing.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DiscountDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DiscountSettingActivity activity;

    DiscountDialogListener(DiscountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
    }
}
