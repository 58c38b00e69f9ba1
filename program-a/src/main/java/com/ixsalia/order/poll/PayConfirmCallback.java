/*
 * Callback that receives a chosen payment method's name, or a cancellation.
 */
package com.ixsalia.order.poll;

public interface PayConfirmCallback {
    void confirm(String payMethodsName);

    void cancelPayment();
}
