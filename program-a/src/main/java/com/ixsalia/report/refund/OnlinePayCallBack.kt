package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse as NetworkResponse

interface OnlinePayCallBack:NetworkCallBack {
    /** A no-op by default (RetryFailureCallback hands its response here). */
    fun onOnlinePayResponse(it: NetworkResponse) {}
    /**
     * onSuccess2 is a no-op by default, so implementers need only onFailure.
     */
    override fun onSuccess2(it: NetworkResponse) {}

}
