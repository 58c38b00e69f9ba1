/*
 * Handles a pick in the search dialog. It clears the view, then passes the product at the picked
 * position in productList to setupData.
 */
package com.ixsalia.print.barcode.presenter;

import com.ixsalia.ui.dialog.SelectDialog;

class SearchSelectListener implements SelectDialog.ChoiceListener {
    final BarcodeTagSearchPresenter presenter;

    SearchSelectListener(BarcodeTagSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(int position) {
        presenter.mView.clearView();
        presenter.mView.setupData(presenter.productList.get(position));
    }
}
