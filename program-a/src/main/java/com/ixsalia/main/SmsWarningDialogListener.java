/*
 * Handles the low SMS balance warning dialog. Confirming or dismissing it closes
 * posActivity.smsWarningDialog. The neutral button opens BuySmsActivity and passes the remaining
 * SMS count, given at construction, as SMS_QUANTITY_LEFT.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SmsWarningDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;
    final int smsQuantityLeft;

    SmsWarningDialogListener(PosActivity posActivity, int smsQuantityLeft) {
        this.posActivity = posActivity;
        this.smsQuantityLeft = smsQuantityLeft;
    }

    @Override
    public void onConfirm() {
        posActivity.smsWarningDialog.dismiss();
    }

    @Override
    public void onNeutral() {
        //跳转到购买短信界面
        Intent intent = new Intent(posActivity.getActivity(), BuySmsActivity.class);
        intent.putExtra("SMS_QUANTITY_LEFT", smsQuantityLeft);
        posActivity.startActivity(intent);
    }

    @Override
    public void onDismissed() {
        posActivity.smsWarningDialog.dismiss();
    }
}
