/*
 * Wraps the presenter's checkUploadStatus for one order, account and shop as a Callable, so the
 * check can be scheduled and its LqkResponse returned unchanged.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class RechargeTask(
        private val presenter: OnlinePayPresenter2,
        private val context: Context,
        private val orderNo: String,
        private val accountId: Long,
        private val shopId: Long
) : Callable<LqkResponse> {

    override fun call(): LqkResponse {

       return presenter.checkUploadStatus(context, orderNo, accountId, shopId)
    }
}
