/*
 * Passes the progress of an order quantity check to the dialog reached through the click listener.
 * It toggles the dialog's waiting dialog and hands the result to onPaymentValidated.
 */
package com.ixsalia.member.create;

import com.ixsalia.recordpayment.PaymentCallback;

class WaitingPaymentCallback implements PaymentCallback {

    final PaymentClickListener clickListener;

    WaitingPaymentCallback(PaymentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void showWaiting(boolean show) {
        clickListener.owner.showWaitingDialog(show);
    }

    @Override
    public void onValidated(boolean nextStep) {
        clickListener.owner.onPaymentValidated(nextStep);
    }

}
