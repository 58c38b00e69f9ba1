/*
 * Handles a pick in the presenter's product dialog. It dismisses the dialog, then sets up the
 * product at the same position in productList.
 */
package com.ixsalia.print.barcode.presenter;

import com.ixsalia.ui.dialog.SelectDialog;

class PresenterSelectListener implements SelectDialog.ChoiceListener {
    final BarcodeTagPrintPresenter presenter;

    PresenterSelectListener(BarcodeTagPrintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {
        presenter.selectDialog.dismiss();
        presenter.setupData(presenter.productList.get(position));
    }
}
