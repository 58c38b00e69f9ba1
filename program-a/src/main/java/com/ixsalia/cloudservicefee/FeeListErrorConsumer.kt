/*
 * Handles a failed fee-list load: reports the failure to the view, removes loadFeeList's loading
 * view and prints the trace.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Consumer

class FeeListErrorConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.view.getFeeListFail()
        presenter.view.hideLoadingView()
        throwable.printStackTrace()
    }
}
