/*
 * Confirm-dialog listener for DiscountMarketActivity whose confirm, cancel and dismiss callbacks
 * all do nothing, so answering the dialog starts no action here.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class NoOpDialogListener1 implements ConfirmDialog.ConfirmDialogListener{
    final DiscountMarketActivity activity;

    NoOpDialogListener1(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onConfirmClick() {

    }

    @Override
    public void onDismiss() {

    }
}
