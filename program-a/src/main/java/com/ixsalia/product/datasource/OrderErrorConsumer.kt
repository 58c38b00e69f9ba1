/*
 * Handles a failed order-detail request: prints the trace and shows a fixed error text on any
 * attached view.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Consumer

internal class OrderErrorConsumer internal constructor(
    private val presenter: StockCheckRecordDetailPresenter,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        presenter.view?.onError("request fail")
    }
}
