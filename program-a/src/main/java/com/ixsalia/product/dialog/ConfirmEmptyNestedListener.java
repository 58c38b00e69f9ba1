/*
 * Confirm-dialog listener whose three callbacks all do nothing. The FixCostPriceClickListener
 * passed to the constructor is not stored.
 */
package com.ixsalia.product.dialog;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmEmptyNestedListener implements ConfirmDialog.ConfirmDialogListener {

    ConfirmEmptyNestedListener(FixCostPriceClickListener fixCostPriceClickListener) {
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
