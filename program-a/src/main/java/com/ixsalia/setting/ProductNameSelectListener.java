package com.ixsalia.setting;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.view.RowLayoutView;

/**
 * The product-name column choice of the cashier settings: hands the chosen option to the
 * fragment with the row that shows it.
 */
class ProductNameSelectListener implements SelectDialog.ChoiceListener {

    final SettingCashierFragment fragment;
    final RowLayoutView rowLayoutView;

    ProductNameSelectListener(SettingCashierFragment fragment, RowLayoutView rowLayoutView) {
        this.fragment = fragment;
        this.rowLayoutView = rowLayoutView;
    }

    @Override
    public void onSelected(int position) {
        fragment.onProductNameChanged(rowLayoutView, position);
    }
}
