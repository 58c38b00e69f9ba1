/*
 * Wraps an OnlinePayCallBack. When a delivered response has a non-empty message and error code
 * 203, it is first reported through onOnlinePayResponse and then refundByOrder runs again with the
 * stored order data and result callback. Any other response goes to the wrapped callback's
 * onSuccess2, and failures are forwarded unchanged.
 */
package com.ixsalia.report.refund

import android.text.TextUtils
import com.ixsalia.util.network.entity.LqkResponse

class RetryFailureCallback internal constructor(
    private val owner: RefundRequester,
    private val failureCallback: OnlinePayCallBack,
    private val orderInfo: PayRefundEntity,
    private val callback: PayResultCallBack
) : OnlinePayCallBack {

    override fun onSuccess2(response: LqkResponse) {
        if (!TextUtils.isEmpty(response.message) && PayRequestBuilder.isTransientError(response)) {
            failureCallback.onOnlinePayResponse(response)
            owner.refundByOrder(
                orderInfo.orderNo,
                orderInfo.refundOrderNo,
                orderInfo.payTypeID,
                orderInfo.orderSource,
                orderInfo.useType,
                callback
            )
        } else {
            failureCallback.onSuccess2(response)
        }
    }

    override fun onFailure(response: LqkResponse) {
        failureCallback.onFailure(response)
    }

    override fun onOnlinePayResponse(response: LqkResponse) {
        super.onOnlinePayResponse(response)
    }
}
