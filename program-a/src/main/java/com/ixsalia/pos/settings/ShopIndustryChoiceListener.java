/*
 * Turns the row picked in the shop info screen's industry dialog into a value from getsbValue and
 * passes it to the presenter's setIndustrys2. Rows map to fixed keys by position, so the dialog's
 * row order and this switch must change together. presenter is not null-checked, so it must exist
 * before the dialog is shown.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ShopIndustryChoiceListener implements SelectDialog.ChoiceListener {
    final ShopInfoActivity shopInfoActivity;

    ShopIndustryChoiceListener(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void onChoose(int chose) {
        // Rows 0 through 9 use consecutive keys, so row n uses 160033 + n; for example, row 7
        // gives 160040. Row 10 breaks that run and uses 160006.
        switch (chose) {
            case 0:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160033));
                return;
            case 1:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160034));
                return;
            case 2:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160035));
                return;
            case 3:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160036));
                return;
            case 4:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160037));
                return;
            case 5:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160038));
                return;
            case 6:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160039));
                return;
            case 7:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160040));
                return;
            case 8:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160041));
                return;
            case 9:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160042));
                return;
            case 10:
                this.shopInfoActivity.presenter.setIndustrys2(this.shopInfoActivity.getsbValue(160006));
                return;
            // Any other index, such as -1 or 11, calls nothing, so the presenter keeps its
            // previous industry value.
            default:
                return;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibile) {
        DialogCallbacks.onVisibilityChanged(this, visibile);
    }
}
