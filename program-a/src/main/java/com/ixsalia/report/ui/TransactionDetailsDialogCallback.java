package com.ixsalia.report.ui;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * All three callbacks are empty, so confirming, dismissing or cancelling runs no action here.
 */
class TransactionDetailsDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    final TransactionDetails this$0;

    TransactionDetailsDialogCallback(TransactionDetails details) {
        this.this$0 = details;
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
