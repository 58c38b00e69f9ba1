package com.ixsalia.setting;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * The product-code column switch of the cashier settings: hands the change to the fragment.
 */
class ProductCodeSwitchListener implements RowLayoutView.OnCheckChangeListener {

    final SettingCashierFragment fragment;

    ProductCodeSwitchListener(SettingCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
        fragment.onProductCodeSwitchChanged(view, checked);
    }
}
