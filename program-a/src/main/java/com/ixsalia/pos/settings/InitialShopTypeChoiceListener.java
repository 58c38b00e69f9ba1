/*
 * Maps the row picked in the initial settings screen's shop type dialog to a shop type code on the
 * presenter.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class InitialShopTypeChoiceListener implements SelectDialog.ChoiceListener {
    final InitialSettingsActivity settingsActivity;

    InitialShopTypeChoiceListener(InitialSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onChoose(int chose) {
        // Dialog rows count from 0 while shop type codes start at 1: row 0 sets 1 and row 1 sets
        // 2. Any other row is ignored, and mPresenter must already be set.
        switch (chose) {
            case 0:
                this.settingsActivity.mPresenter.setShopType(1);
                return;
            case 1:
                this.settingsActivity.mPresenter.setShopType(2);
                return;
            default:
                return;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibile) {
        DialogCallbacks.onVisibilityChanged(this, visibile);
    }
}
