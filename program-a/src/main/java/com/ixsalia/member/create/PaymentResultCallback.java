/*
 * Passes payment check progress to the owner. It shows or hides the owner's waiting dialog and,
 * once validated, calls updateAmountStatus with the amount and button captured at construction.
 */
package com.ixsalia.member.create;

import android.widget.TextView;

import com.ixsalia.recordpayment.PaymentCallback;

class PaymentResultCallback implements PaymentCallback {

    final VipCreateDialog owner;
    final String amount;
    final TextView btn_submit;

    PaymentResultCallback(VipCreateDialog owner, String amount, TextView btn_submit) {
        this.owner = owner;
        this.amount = amount;
        this.btn_submit = btn_submit;
    }

    @Override
    public void showWaiting(boolean show) {
        owner.showWaitingDialog(show);
    }

    @Override
    public void onValidated(boolean nextStep) {
        owner.updateAmountStatus(amount, btn_submit, nextStep);
    }

}
