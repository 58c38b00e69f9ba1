/*
 * Passes every result delivered through PayResultCallback unchanged to the task's onPaySuccess,
 * the entry point for pay-request replies in BarcodePayHandler.
 */
package com.ixsalia;

import com.ixsalia.pay.request.PayResultCallback;

/**
 * 刷卡支付请求结果回调
 */
class BarcodeCallbackAdapter implements PayResultCallback {

    final BasePayTask payTask;

    BarcodeCallbackAdapter(BasePayTask task) {
        payTask = task;
    }

    @Override
    public void onPayResult(String json, String orderNo, long payment) {
        payTask.onPaySuccess(json, orderNo, payment);
    }
}
