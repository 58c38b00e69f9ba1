/*
 * Handles an error in the settlement stream by hiding the loading layer and showing the
 * throwable's message, or a check-network prompt when it has none.
 */
package com.ixsalia.report.onlinepay

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.R
import io.reactivex.functions.Consumer

internal class SettlementErrorConsumer(
        private val presenter: OnlinePayPresenter2
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.view.showLoading(false)
        presenter.view.showMessage(throwable.message ?: RootApplication.getAppResources().getString(R.string.please_check_network))
    }

}
