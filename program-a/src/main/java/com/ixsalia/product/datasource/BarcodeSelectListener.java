package com.ixsalia.product.datasource;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;

/**
 * Handles barcode lookup result selection — when user picks a product from the result dialog,
 * extracts the product name and price and passes back to the view.
 */
@SuppressWarnings("unchecked")
class BarcodeSelectListener implements ChoiceListener {
    final BarcodePresenter presenter;

    BarcodeSelectListener(BarcodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int nItemSelected) {
        // A negative index does nothing, and the dialog stays open.
        if (nItemSelected >= 0) {
            // Reads from the list stored with setData, the same list the adapter was built from, so
            // the index lines up.
            presenter.mView.afterGetBarcodeOperation(
                    presenter.listDialog.getData().get(nItemSelected).get("sProductName").toString().trim(),
                    presenter.listDialog.getData().get(nItemSelected).get("fSalePrice").toString().trim());
            // Closed only after the view has received the values.
            presenter.listDialog.cancel();
        }
    }

    @Override
    public void onDismiss(boolean dismissSource) {
        DialogCallbacks.onDismiss(this, dismissSource);
    }
}
