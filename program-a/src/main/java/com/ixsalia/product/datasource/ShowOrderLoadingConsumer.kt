/*
 * Shows the loading indicator when the order-detail stream is subscribed, paired with
 * HideOrderLoadingAction in the presenter.
 */
package com.ixsalia.product.datasource

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowOrderLoadingConsumer internal constructor(
    private val presenter: StockCheckRecordDetailPresenter,
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.view?.showRequestLoading()
    }
}
