/*
 * Runnable that starts an online payment. If the total_amount entry in the params passes the
 * dialog's amount check, it marks the dialog as paying and stamps the start time. It then hands
 * the params, pay URL and payment code to the dialog's pay task.
 */
package com.ixsalia;

import android.app.Activity;

import java.util.HashMap;

class PaymentRequestRunnable implements Runnable {
    final PaymentDialog paymentDialog;
    final HashMap paymentParams;

    PaymentRequestRunnable(PaymentDialog paymentDialog, HashMap paymentParams) {
        this.paymentDialog = paymentDialog;
        this.paymentParams = paymentParams;
    }

    @Override
    public void run() {
        // total_amount must be a String or null; any other type makes this cast throw
        // ClassCastException.
        if (!this.paymentDialog.isAmountInvalid((String) this.paymentParams.get("total_amount"))) {
            this.paymentDialog.setPaying(true);
            this.paymentDialog.payStartTime = System.currentTimeMillis();
            BasePayTask basePayTask = this.paymentDialog.payTask;
            Activity activity = this.paymentDialog.mContext;
            HashMap params = this.paymentParams;
            PaymentDialog paymentDialog = this.paymentDialog;
            basePayTask.startPay(activity, params, paymentDialog.payUrl, paymentDialog.onlinePayEntity.getPayment());
        }
    }
}
