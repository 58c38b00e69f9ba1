/*
 * Applies a district picked in a selection dialog to the shop info screen and, once one exists, to
 * its presenter.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class DistrictChoiceListener implements SelectDialog.ChoiceListener {
    final AddressProvider.City city;
    final String[] items;
    final ShopInfoActivity shopInfoActivity;

    DistrictChoiceListener(ShopInfoActivity shopInfoActivity, String[] items, AddressProvider.City city) {
        this.shopInfoActivity = shopInfoActivity;
        this.items = items;
        this.city = city;
    }

    @Override
    public void onChoose(int chose) {
        // The index becomes a name through the same array the dialog listed, so items must keep
        // the dialog's order. The name is then looked up in this city's districts.
        String choosedItem = this.items[chose];
        AddressProvider.District district = this.city.getDistricts().get(choosedItem);
        this.shopInfoActivity.setDistrict(district);
        // The activity is updated even when no presenter exists yet; only the presenter call is
        // skipped.
        if (this.shopInfoActivity.presenter != null) {
            this.shopInfoActivity.presenter.setDistrict(district);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibile) {
        DialogCallbacks.onVisibilityChanged(this, visibile);
    }
}
