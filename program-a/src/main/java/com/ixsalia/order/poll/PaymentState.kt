/*
 * Holds the pending order number, amount and callback that PaySuccessListener reads.
 * registerListener adds that listener once per process, and clear resets the pending payment.
 */
package com.ixsalia.order.poll

import com.ixsalia.pay.request.PayResultCallback
import com.ixsalia.util.message.MessageFacade

object PaymentState {
    @Volatile
    private var initialized = false
    var callback: PayResultCallback? = null
    var orderNo: String? = null
    var payment: Long = 0

    @Synchronized
    fun registerListener() {
        if (initialized) return
        initialized = true
        MessageFacade.getMessageSystem().addCallback(PaySuccessListener())
    }

    @Synchronized
    fun clear() {
        callback = null
        orderNo = null
        payment = 0
    }
}
