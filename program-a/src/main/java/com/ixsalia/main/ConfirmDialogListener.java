/*
 * Listener for a ConfirmDialog opened from a PayQrDialog. When the dialog is dismissed and the
 * flag given at construction is true, it submits the payment dialog; confirm and neutral do
 * nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PayQrDialog payQrDialog;
    final boolean confirmOnCancel;

    ConfirmDialogListener(PayQrDialog payQrDialog, boolean confirmOnCancel) {
        this.payQrDialog = payQrDialog;
        this.confirmOnCancel = confirmOnCancel;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onNeutral() {
    }

    @Override
    public void onDismissed() {
        if (confirmOnCancel) {
            payQrDialog.submit();
        }
    }
}
