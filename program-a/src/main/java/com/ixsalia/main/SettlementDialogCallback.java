/*
 * Confirm-dialog listener that runs PayQrDialog.performConfirm when the user confirms; cancel and
 * dismiss are ignored.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SettlementDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final PayQrDialog payQrDialog;

    SettlementDialogCallback(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        payQrDialog.performConfirm();
    }

    @Override
    public void onDismiss() {
    }
}
