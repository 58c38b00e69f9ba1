/*
 * Applies a province picked in a selection dialog to the shop info screen and, once one exists, to
 * its presenter.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ProvinceChoiceListener implements SelectDialog.ChoiceListener {
    final AddressProvider.Country country;
    final String[] items;
    final ShopInfoActivity shopInfoActivity;

    ProvinceChoiceListener(ShopInfoActivity shopInfoActivity, String[] items, AddressProvider.Country country) {
        this.shopInfoActivity = shopInfoActivity;
        this.items = items;
        this.country = country;
    }

    @Override
    public void onChoose(int chose) {
        // The index becomes a name through the same array the dialog listed, so items must keep
        // the dialog's order. The name is then looked up in this country's provinces.
        String choosedItem = this.items[chose];
        AddressProvider.Province province = this.country.getProvinces().get(choosedItem);
        this.shopInfoActivity.setProvince(province);
        // The activity is updated even when no presenter exists yet; only the presenter call is
        // skipped.
        if (this.shopInfoActivity.presenter != null) {
            this.shopInfoActivity.presenter.setProvince(province);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibile) {
        DialogCallbacks.onVisibilityChanged(this, visibile);
    }
}
