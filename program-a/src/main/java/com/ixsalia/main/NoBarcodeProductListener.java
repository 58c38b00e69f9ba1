/*
 * Connects the unknown-product price dialog to the POS activity. Confirming adds a no-barcode
 * product of the given kind and weighing mode, and cancelling closes the popup.
 */
package com.ixsalia.main;

class NoBarcodeProductListener implements UnknownProductDialog.OnPriceConfirmListener {
    final PosActivity activity;

    NoBarcodeProductListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String productKind, boolean isWeightProduct) {
        activity.addNoBarcodeProduct(productKind, isWeightProduct);
    }

    @Override
    public void onCancel() {
        activity.performClickCloseUnknownProductPopWindow();
    }
}
