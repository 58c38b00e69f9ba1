/*
 * Reports a failed remote page request: prints the stack trace, then shows a fixed error message
 * on the view if one is bound.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Consumer

/**
 * 错误回调
 * @param presenter GuaranteePeriodPresenter
 */
internal class GuaranteeErrorConsumer(private val presenter: GuaranteePeriodPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.currentView()?.onError("request fail")
    }
}
