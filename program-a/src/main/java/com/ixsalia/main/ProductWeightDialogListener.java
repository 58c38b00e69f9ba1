/*
 * Confirm-dialog listener that, on confirm, asks the selected-product adapter to update the
 * selected product's weight. Cancel and neutral do nothing here, so the weight is changed only on
 * confirm.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ProductWeightDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final SelectedProductAdapter selectedProductAdapter;

    ProductWeightDialogListener(SelectedProductAdapter selectedProductAdapter) {
        this.selectedProductAdapter = selectedProductAdapter;
    }

    @Override
    public void onConfirm() {
        selectedProductAdapter.updateSelectProductWeight();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }
}
