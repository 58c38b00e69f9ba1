/*
 * Confirm-dialog listener that calls DiscountMarketActivity.sendMessage when the user confirms;
 * cancelling or dismissing the dialog sends nothing.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SendMessageDialogListener implements ConfirmDialog.ConfirmDialogListener{
    final DiscountMarketActivity activity;

    SendMessageDialogListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        activity.sendMessage();
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onDismiss() {

    }
}
