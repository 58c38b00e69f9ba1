package com.ixsalia.setting;

import com.ixsalia.ui.view.RowLayoutView;

/**
 * The switch that prohibits selling into negative stock: hands the change to the fragment.
 */
class ProhibitSellingSwitchListener implements RowLayoutView.OnCheckChangeListener {

    final SettingProductFragment fragment;

    ProhibitSellingSwitchListener(SettingProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RowLayoutView view, boolean checked) {
        fragment.onProhibitSellingChanged(view, checked);
    }
}
