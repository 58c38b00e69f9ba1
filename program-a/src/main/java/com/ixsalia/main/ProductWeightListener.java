/*
 * Lets a confirm dialog apply the selected product's weight: confirming calls the edit dialog's
 * updateSelectProductWeight, and cancel or dismiss do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener;

class ProductWeightListener implements ConfirmDialogListener {
    final SelectedEditProductDialog dialog;

    ProductWeightListener(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        dialog.updateSelectProductWeight();
    }
}
