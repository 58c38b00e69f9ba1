/*
 * Confirm-dialog listener for TransactionDetails whose confirm, dismiss and cancel callbacks are
 * all empty, so none of the three outcomes triggers any action from here.
 */
package com.ixsalia.report.ui;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TransactionDetailsDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final TransactionDetails details;

    TransactionDetailsDialogCallback(TransactionDetails details) {
        this.details = details;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onDismiss() { }

    @Override
    public void onCancel() {
    }
}
