/*
 * Bridges a ConfirmDialog to a ProductEditActivity.TipCallback: the dialog's confirm and cancel
 * events go straight to editCallback's confirm and cancel, and a skip event is dropped, so the
 * callback hears of only those two outcomes.
 */
package com.ixsalia.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductEditDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductEditActivity activity;
    final ProductEditActivity.TipCallback editCallback;

    ProductEditDialogListener(ProductEditActivity activity, ProductEditActivity.TipCallback editCallback) {
        this.activity = activity;
        this.editCallback = editCallback;
    }

    @Override
    public void onConfirm() {
        editCallback.confirm();
    }

    @Override
    public void onCancel() {
        editCallback.cancel();
    }

    @Override
    public void onSkip() {
    }
}
