/*
 * Shows the result of a charge submission on the presenter's view. On success it reloads the
 * order's operation log and reports success. Otherwise it shows the server's message, or a stock
 * failure text.
 */
package com.ixsalia.report.onlinepay

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.OperationResult
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class ChargeSubmitConsumer(
        private val presenter: OnlinePayPresenter2,
        private val orderNo: String,
        private val shopId: Long
) : Consumer<OperationResult> {

    override fun accept(result: OperationResult) {
        if (result.isSuccess) {
            presenter.view.reloadOperationLog(orderNo, shopId)
            presenter.view.showMessage(RootApplication.getAppResources().getString(R.string.submitted_charge_successfully))
        } else {
            // An empty result message falls back to the stock failure string.
            presenter.view.showMessage(if (result.message.isEmpty()) RootApplication.getAppResources().getString(R.string.submitted_charge_failed) else result.message)
        }
        // This runs after both branches, so the loading layer is hidden whatever the outcome.
        presenter.view.showLoading(false)
    }
}
