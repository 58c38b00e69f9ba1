/*
 * Adapts a CombinedPayCallBack to OnlinePayCallBack. Every event goes to the delegate first, and
 * then ReturnHelper.recordTempOrderResult stores a status code and message for payOrder, keyed by
 * refundOrder.orderNo.
 */
package com.ixsalia.util

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.PaymentRecord
import com.ixsalia.eleme.R
import com.ixsalia.report.refund.CombinedPayCallBack
import com.ixsalia.report.refund.OnlinePayCallBack
import com.ixsalia.report.refund.PayRefundEntity
import com.ixsalia.util.network.entity.LqkResponse

/**
 * 转发回调并记录退款结果
 */
class RefundPayNotifier internal constructor(
        private val delegate: CombinedPayCallBack,
        private val payOrder: PaymentRecord<*>,
        private val refundOrder: PayRefundEntity
) : OnlinePayCallBack {

    override fun onSuccess2(baseData: LqkResponse) {
        delegate.onSuccess2(baseData)
        // Error code -5 leaves no record. Every other code stores -8 with the pos_refund_pay_fail
        // text, so errorCode 2 stores -8.
        if (baseData.errorCode != -5) {
            ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(R.string.pos_refund_pay_fail), -8, refundOrder.orderNo)
        }
    }

    override fun onFailure(baseData: LqkResponse) {
        delegate.onFailure(baseData)
        // A failure stores status 5 with the pos_refund_pay_complete text, whatever baseData
        // contains.
        ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(R.string.pos_refund_pay_complete), 5, refundOrder.orderNo)
    }

    override fun onOnlinePayResponse(response: LqkResponse) {
        delegate.onOnlinePayResponse(response)
        // This string comes from com.ixsalia.util.R, the others from com.ixsalia.eleme.R.
        ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(com.ixsalia.util.R.string.takeout_refunding), 4, refundOrder.orderNo)
    }
}
