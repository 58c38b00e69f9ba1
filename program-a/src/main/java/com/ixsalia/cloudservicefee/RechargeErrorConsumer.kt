/*
 * Tells the view the payment request failed, then prints the stack trace, which is skipped when
 * the throwable is null.
 */
package com.ixsalia.cloudservicefee

import io.reactivex.functions.Consumer

internal class RechargeErrorConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        presenter.view.getPayUrlFail()
        t?.printStackTrace()
    }
}
