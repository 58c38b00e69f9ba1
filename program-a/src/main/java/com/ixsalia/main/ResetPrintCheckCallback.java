/*
 * On confirm, unticks the pay dialog's print checkbox and saves the print-check preference as
 * false, so the screen and the stored setting agree. Cancel and dismiss do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 确认后取消打印勾选
 */
class ResetPrintCheckCallback implements ConfirmDialog.ConfirmDialogListener {

    final PayQrDialog payQrDialog;

    ResetPrintCheckCallback(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onConfirm() {
        payQrDialog.print_check.setChecked(false);
        RootApplication.getIxsaliaPreferenceManager().setPrintCheck(false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
