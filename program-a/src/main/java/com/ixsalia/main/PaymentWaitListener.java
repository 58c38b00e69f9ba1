/*
 * Payment callback bound to one order number. It passes waiting-state changes to the QR dialog
 * and, once validation reports back, starts that order's payment with the continuous flag
 * unchanged.
 */
package com.ixsalia.main;

import com.ixsalia.recordpayment.PaymentCallback;

/**
 * 等待支付状态发生改变时的监听器
 */
class PaymentWaitListener implements PaymentCallback {

    final PayQrDialog payQrDialog;
    final String orderNo;

    PaymentWaitListener(PayQrDialog payQrDialog, String orderNo) {
        this.payQrDialog = payQrDialog;
        this.orderNo = orderNo;
    }

    @Override
    public void showWaiting(boolean show) {
        payQrDialog.setWaiting(show);
    }

    @Override
    public void onValidated(boolean continuous) {
        payQrDialog.startPayment(orderNo, continuous);
    }

}
