/*
 * Confirm dialog callbacks that store the chosen mode in PosSettings: confirming sets mode 1,
 * cancelling sets mode 0, and the neutral button changes nothing.
 */
package com.ixsalia.product.retail;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ModeSwitchDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final RetailProductList productList;

    ModeSwitchDialogListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onConfirm() {
        PosSettings.getInstance().setMode(1);
    }

    @Override
    public void onCancel() {
        PosSettings.getInstance().setMode(0);
    }

    @Override
    public void onNeutral() {
    }
}
