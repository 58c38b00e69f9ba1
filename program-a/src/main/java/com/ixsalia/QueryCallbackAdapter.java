/*
 * Passes every result delivered through PayResultCallback unchanged to the task's onPayFailure,
 * which BarcodePayHandler parses into codes matching handleTimeoutMessage.
 */
package com.ixsalia;

import com.ixsalia.pay.request.PayResultCallback;

/**
 * 刷卡支付状态查询回调
 */
class QueryCallbackAdapter implements PayResultCallback{

    final BasePayTask payTask;

    QueryCallbackAdapter(BasePayTask task){
        payTask = task;
    }

    @Override
    public void onPayResult(String json, String orderNo, long payment) {
        payTask.onPayFailure(json, orderNo, payment);
    }

}
