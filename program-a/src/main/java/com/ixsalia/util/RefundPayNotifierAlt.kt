/*
 * Forwards each OnlinePayCallBack event to a CombinedPayCallBack and then records a result for
 * payOrder through ReturnHelper.recordTempOrderResult under refundOrder.orderNo. The status code
 * and text are fixed per event and don't come from the response.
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
class RefundPayNotifierAlt internal constructor(
        private val delegate: CombinedPayCallBack,
        private val payOrder: PaymentRecord<*>,
        private val refundOrder: PayRefundEntity
) : OnlinePayCallBack {

    override fun onSuccess2(baseData: LqkResponse) {
        delegate.onSuccess2(baseData)
        // Records status -8 with the refund-fail text for every error code except -5; for example,
        // -4 records and -5 does not.
        if (baseData.errorCode != -5) {
            ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(R.string.pos_refund_pay_fail), -8, refundOrder.orderNo)
        }
    }

    override fun onFailure(baseData: LqkResponse) {
        delegate.onFailure(baseData)
        // A failure records status 5 with the pos_refund_pay_complete string.
        ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(R.string.pos_refund_pay_complete), 5, refundOrder.orderNo)
    }

    override fun onOnlinePayResponse(response: LqkResponse) {
        delegate.onOnlinePayResponse(response)
        // Uses com.ixsalia.util.R here, unlike the com.ixsalia.eleme.R strings above.
        ReturnHelper.recordTempOrderResult(payOrder, RootApplication.getAppResources().getString(com.ixsalia.util.R.string.takeout_refunding), 4, refundOrder.orderNo)
    }
}
