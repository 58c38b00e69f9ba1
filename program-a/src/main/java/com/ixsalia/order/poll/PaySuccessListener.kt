/*
 * Handles pushed PAY_SUCCESS_CALLBACK messages for the order held in PaymentState. If a pending
 * order number is present in the message content, it sends a fixed success JSON to the stored
 * callback with that order number and amount; otherwise it only logs the mismatch.
 */
package com.ixsalia.order.poll

import com.ixsalia.log.PaymentProcessLog
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.message.request.MessageRequestManager

class PaySuccessListener internal constructor() : MessageRequestManager.MessageCallback {
    override fun matches(type: String): Boolean {
        return "PAY_SUCCESS_CALLBACK" == type
    }

    override fun onMessage(content: String, msgId: String) {
        TrackLogger.trackInfoLog("PAY_SUCCESS_CALLBACK", "$content ${PaymentState.payment} ${PaymentState.orderNo}")
        // A null orderNo means no payment is pending, so the message is only logged.
        PaymentState.orderNo?.let { targetOrderNo ->
            if (content.contains(targetOrderNo)) {
                PaymentProcessLog.append("收到支付消息推送", "支付已完成")
                PaymentState.callback?.onPayResult("{\"message\":\"支付已完成\",\"msg_no\":1,\"result\":true,\"data\":\"1\"}", targetOrderNo, PaymentState.payment)
            } else {
                TrackLogger.trackInfoLog("PAY_SUCCESS_CALLBACK", "${PaymentState.orderNo} 不一致")
                PaymentProcessLog.append("收到支付消息推送", "支付消息订单不一致")
            }
        }
    }
}
