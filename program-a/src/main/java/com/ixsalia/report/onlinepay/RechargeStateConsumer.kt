/*
 * Shows the outcome of a recharge upload check on the view. On success it shows the state
 * immediately, reloads the operation log and reports success. On failure it shows the state
 * without the immediate flag and a server or stock failure message.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class RechargeStateConsumer(
        private val presenter: OnlinePayPresenter2,
        private val context: Context,
        private val orderNo: String,
        private val accountId: Long,
        private val shopId: Long
) : Consumer<LqkResponse> {

    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            presenter.view.showState(context, orderNo, accountId, shopId, true)
            presenter.view.reloadOperationLog(orderNo, shopId)
            presenter.view.showMessage(RootApplication.getAppResources().getString(R.string.check_success))
        } else {
            presenter.view.showState(context, orderNo, accountId, shopId, false)
            // An empty response message falls back to the stock failure string from the vip
            // resources.
            presenter.view.showMessage(if (response.message.isEmpty()) RootApplication.getAppResources().getString(com.ixsalia.vip.R.string.submitted_charge_failed) else response.message)
        }
        // The loading layer is hidden after both branches, so it never stays up once a response
        // arrives.
        presenter.view.showLoading(false)
    }

}
