/*
 * Maps the row picked in the shop info screen's shop type dialog to a shop type code on the
 * presenter. Row 0 sets 1, row 1 sets 2, and any other row is ignored.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ShopTypeChoiceListener implements SelectDialog.ChoiceListener {
    final ShopInfoActivity shopInfoActivity;

    ShopTypeChoiceListener(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onChoose(int chose) {
        // An exception from setShopType, or from a null presenter, is printed and does not reach
        // the dialog.
        try {
            switch (chose) {
                case 0:
                    this.shopInfoActivity.presenter.setShopType(1);
                    return;
                case 1:
                    this.shopInfoActivity.presenter.setShopType(2);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibile) {
        DialogCallbacks.onVisibilityChanged(this, visibile);
    }
}
