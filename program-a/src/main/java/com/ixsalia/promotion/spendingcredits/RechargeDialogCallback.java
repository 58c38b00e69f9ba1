/*
 * Listener for a delete prompt owned by a SpendingCreditsDialog. Confirm calls the dialog's delete
 * and then cancels the prompt, cancel only cancels the prompt, and neutral does nothing.
 */
package com.ixsalia.promotion.spendingcredits;

import com.ixsalia.ui.dialog.ConfirmDialog;

class RechargeDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final SpendingCreditsDialog dialog;

    RechargeDialogCallback(SpendingCreditsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.delete();
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onCancel() {
        dialog.deleteDialog.cancel();
    }

    @Override
    public void onNeutral() {
    }
}
