/*
 * In onSuccess2, a response with error code 40004 switches to refundOnline with the stored order
 * and both callbacks, and any other response goes to the failure callback's onSuccess2. Failures
 * are posted to the main thread for the inner callback, while onResult forwards directly on the
 * calling thread.
 */
package com.ixsalia.report.refund

import com.ixsalia.print.util.ThreadUtils
import com.ixsalia.util.network.entity.LqkResponse

class RetryResultCallback internal constructor(
    private val owner: RefundRequester,
    internal val callback: PayResultCallBack,
    private val orderInfo: PayRefundEntity,
    private val failureCallback: OnlinePayCallBack
) : PayResultCallBack {

    override fun onSuccess2(response: LqkResponse) {
        if (PayRequestBuilder.isOrderNotFound(response)) {
            owner.refundOnline(orderInfo, failureCallback, callback)
        } else {
            failureCallback.onSuccess2(response)
        }
    }

    override fun onFailure(response: LqkResponse) {
        ThreadUtils.runInMainThread(ErrorResultTask(this, response))
    }

    override fun onResult(response: LqkResponse, stopLoading: Boolean) {
        callback.onResult(response, stopLoading)
    }
}
