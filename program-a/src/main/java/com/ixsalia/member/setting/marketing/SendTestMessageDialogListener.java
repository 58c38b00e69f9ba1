/*
 * Confirm-dialog listener that calls DiscountMarketActivity.sendTestMessage when the user
 * confirms; cancelling or dismissing the dialog does nothing at all.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SendTestMessageDialogListener implements ConfirmDialog.ConfirmDialogListener{
    final DiscountMarketActivity activity;

    SendTestMessageDialogListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        activity.sendTestMessage();
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onDismiss() {

    }
}
