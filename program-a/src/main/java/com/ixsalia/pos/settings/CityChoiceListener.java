/*
 * Applies a city picked in a selection dialog to the shop info screen and, once one exists, to its
 * presenter.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class CityChoiceListener implements SelectDialog.ChoiceListener {
    final String[] items;
    final AddressProvider.Province province;
    final ShopInfoActivity shopInfoActivity;

    CityChoiceListener(ShopInfoActivity shopInfoActivity, String[] items, AddressProvider.Province province) {
        this.shopInfoActivity = shopInfoActivity;
        this.items = items;
        this.province = province;
    }

    @Override
    public void onChoose(int chose) {
        // The index becomes a name through the same array the dialog listed, so items must keep
        // the dialog's order. The name is then looked up in this province's cities.
        String choosedItem = this.items[chose];
        AddressProvider.City city = this.province.getCities().get(choosedItem);
        this.shopInfoActivity.setCity(city);
        // The activity is updated even when no presenter exists yet; only the presenter call is
        // skipped.
        if (this.shopInfoActivity.presenter != null) {
            this.shopInfoActivity.presenter.setCity(city);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibile) {
        DialogCallbacks.onVisibilityChanged(this, visibile);
    }
}
