/*
 * Connects the delete confirm dialog to ProductDeleteController. Confirming runs the controller's
 * delete and then closes its dialog, and cancelling only closes the dialog.
 */
package com.ixsalia.product;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductDeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ProductDeleteController owner;

    ProductDeleteDialogListener(ProductDeleteController controller) {
        this.owner = controller;
    }

    @Override
    public void onConfirm() {
        this.owner.delete();
        owner.alertDialog1.cancel();
    }

    @Override
    public void onCancel() {
        owner.alertDialog1.cancel();
    }

    @Override
    public void onOther() {
    }
}
