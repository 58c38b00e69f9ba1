/*
 * Answers the save prompt of TakeOutPaymentSettingsActivity: confirm asks the presenter to save,
 * cancel closes the activity without saving, and dismiss does nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutSaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutPaymentSettingsActivity activity;

    TakeOutSaveDialogListener(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.save();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
