/*
 * Confirm-dialog listener that calls DiscountMarketActivity.sendPromotionMessage when the user
 * confirms; cancelling or dismissing the dialog does nothing at all.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SendPromotionDialogListener implements ConfirmDialog.ConfirmDialogListener{
    final DiscountMarketActivity activity;

    SendPromotionDialogListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        activity.sendPromotionMessage();
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onDismiss() {

    }
}
