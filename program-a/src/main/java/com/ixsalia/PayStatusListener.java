/*
 * PayResultCallback that passes each reported order number, reference number and payment straight
 * to its task's onStatusUpdate.
 */
package com.ixsalia;

import com.ixsalia.pay.request.PayResultCallback;

class PayStatusListener implements PayResultCallback {
    final BasePayTask basePayTask;

    PayStatusListener(final BasePayTask basePayTask) {
        this.basePayTask = basePayTask;
    }

    @Override
    public void onPayResult(String orderNo, String refNo, long payment) {
        basePayTask.onStatusUpdate(orderNo, refNo, payment);
    }
}
