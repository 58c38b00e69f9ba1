/*
 * Handles the buttons of the delete confirmation dialog for one product and carries that product's
 * barcode and name. Confirming hands both to the presenter's repository, cancelling closes the
 * presenter's shared dialog, and the neutral button does nothing.
 */
package com.ixsalia.product.datasource;

import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener;

/**
 * Lazy delete confirmation dialog listener.
 * Delegates delete execution to ProductWriteRepository.
 */
class DeleteDialogListener implements ConfirmDialogListener {
    final ProductPresenter presenter;
    final String barcode;
    final String productName;

    DeleteDialogListener(ProductPresenter presenter, String barcode, String productName) {
        this.presenter = presenter;
        this.barcode = barcode;
        this.productName = productName;
    }

    @Override
    public void onConfirm() {
        // The dialog is not closed here; only onCancel calls cancel.
        presenter.repository.updateField(barcode, productName);
    }

    /**
     * Cancel delete — simply dismiss the dialog.
     */
    @Override
    public void onCancel() {
        presenter.deleteDialog.cancel();
    }

    @Override
    public void onNeutral() {
    }
}
