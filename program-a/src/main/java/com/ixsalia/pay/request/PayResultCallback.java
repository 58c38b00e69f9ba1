/*
 * Receives a pay request's raw result body together with its trade number and amount.
 */
package com.ixsalia.pay.request;

public interface PayResultCallback {
    public void onPayResult(String result, String tradeNo, long tradePayAmount);
}
