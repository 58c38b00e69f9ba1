/*
 * Confirm-dialog callbacks for DiscountMarketActivity. Confirming opens BuySmsActivity and passes
 * the remaining SMS quantity as the SMS_QUANTITY_LEFT extra; cancel and dismiss do nothing.
 */
package com.ixsalia.member.setting.marketing;

import android.content.Intent;

import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class BuySmsDialogListener implements ConfirmDialog.ConfirmDialogListener{
    final DiscountMarketActivity activity;

    BuySmsDialogListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        Intent intent = new Intent(activity, BuySmsActivity.class);
        // orgSmsEntity is read when the user confirms, so it must be set by then.
        intent.putExtra("SMS_QUANTITY_LEFT", activity.orgSmsEntity.nSMSQuantityLeft);
        activity.startActivity(intent);
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onDismiss() {

    }
}
