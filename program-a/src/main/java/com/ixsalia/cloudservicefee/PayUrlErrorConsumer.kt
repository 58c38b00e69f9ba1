/*
 * Error handler for submitRecharge: reports the pay-URL failure to the view and prints the trace.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Consumer

class PayUrlErrorConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.view.getPayUrlFail()
        throwable.printStackTrace()
    }
}
