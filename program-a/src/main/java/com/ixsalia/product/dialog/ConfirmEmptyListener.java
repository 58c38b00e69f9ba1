/*
 * Confirm-dialog listener for StockNumDialog whose three callbacks all do nothing. It stores the
 * dialog reference but never reads it.
 */
package com.ixsalia.product.dialog;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmEmptyListener implements ConfirmDialog.ConfirmDialogListener {
    final StockNumDialog dialog;

    ConfirmEmptyListener(StockNumDialog stockNumDialog) {
        this.dialog = stockNumDialog;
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
