/*
 * Reports a failed record-detail load: prints the stack trace, then shows a fixed error text if a
 * view is attached.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Consumer

/**
 * @src loadRecordDetail
 */
internal class ErrorConsumer internal constructor(
    private val presenter: StockCheckRecordDetailPresenter,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        presenter.view?.onError("request fail")
    }
}
