/*
 * Adapts a CombinedPayCallBack to PayResultCallBack. Each callback first forwards to the delegate,
 * then calls ReturnHelper.recordTempOrderResult to record a status code and message for payOrder
 * under refundOrder.orderNo. Which status and text are stored depends only on which callback
 * fired.
 */
package com.ixsalia.util

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.PaymentRecord
import com.ixsalia.eleme.R
import com.ixsalia.report.refund.CombinedPayCallBack
import com.ixsalia.report.refund.PayRefundEntity
import com.ixsalia.report.refund.PayResultCallBack
import com.ixsalia.util.network.entity.LqkResponse

/**
 * 转发回调并记录退款结果
 */
class RefundNotifierWithFlag internal constructor(
        private val delegate: CombinedPayCallBack,
        private val payOrder: PaymentRecord<*>,
        private val refundOrder: PayRefundEntity
) : PayResultCallBack {

    /**
     * Any flag value records status 4 with the refunding text; the flag only reaches the delegate.
     */
    override fun onResult(response: LqkResponse, flag: Boolean) {
        delegate.onResult(response, flag)
        // Same status and string resource as onOnlinePayResponse in RefundPayNotifier, from
        // com.ixsalia.util.R.
        ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(com.ixsalia.util.R.string.takeout_refunding), 4, refundOrder.orderNo)
    }

    override fun onFailure(baseData: LqkResponse) {
        delegate.onFailure(baseData)
        // A failure always records status 5 with the pos_refund_pay_complete text.
        ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(R.string.pos_refund_pay_complete), 5, refundOrder.orderNo)
    }

    override fun onSuccess2(baseData: LqkResponse) {
        delegate.onSuccess2(baseData)
        // Only error code -5 skips recording. Any other code, for example 0 or 1, records status
        // -8 with the refund-fail text.
        if (baseData.errorCode != -5) {
            ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(R.string.pos_refund_pay_fail), -8, refundOrder.orderNo)
        }
    }
}
