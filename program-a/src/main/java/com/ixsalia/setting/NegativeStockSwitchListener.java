package com.ixsalia.setting;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * The negative-stock switch of the product settings: hands the change to the fragment.
 */
class NegativeStockSwitchListener implements RowLayoutView.OnCheckChangeListener {

    final SettingProductFragment fragment;

    NegativeStockSwitchListener(SettingProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
        fragment.onNegativeStockChanged(view, checked);
    }
}
