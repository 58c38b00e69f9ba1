/*
 * Payment callback that ties one validation to the QR dialog. Changes to the waiting indicator go
 * straight to the dialog, and the validation outcome is passed back together with the message,
 * text view and silent flag captured at construction.
 */
package com.ixsalia.main;

import android.widget.TextView;

import com.ixsalia.recordpayment.PaymentCallback;

/**
 * 支付结果回调
 */
class PaymentResultCallback implements PaymentCallback {
    final PayQrDialog dialog;
    final String message;
    final TextView messageView;
    final boolean isSilent;

    PaymentResultCallback(PayQrDialog dialog, String message, TextView messageView, boolean isSilent) {
        this.dialog = dialog;
        this.message = message;
        this.messageView = messageView;
        this.isSilent = isSilent;
    }

    @Override
    public void showWaiting(boolean show) {
        dialog.showWaiting(show);
    }

    @Override
    public void onValidated(boolean isSuccess) {
        dialog.handlePaymentResult(message, messageView, isSilent, isSuccess);
    }
}
