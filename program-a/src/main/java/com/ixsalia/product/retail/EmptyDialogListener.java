/*
 * Confirm-dialog listener whose positive, negative and dismiss callbacks all do nothing, for
 * dialogs that need no follow-up action.
 */
package com.ixsalia.product.retail;

import com.ixsalia.ui.dialog.ConfirmDialog;

class EmptyDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final RetailProductList retailList;

    EmptyDialogListener(RetailProductList retailList) {
        this.retailList = retailList;
    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onDismiss() {

    }
}
