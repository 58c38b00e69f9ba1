/*
 * Shows the loading indicator when the record-detail stream is subscribed; HideLoadingAction
 * undoes it.
 */
package com.ixsalia.product.datasource

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * @src loadRecordDetail
 */
internal class ShowLoadingConsumer internal constructor(
    private val presenter: StockCheckRecordDetailPresenter,
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.view?.showRequestLoading()
    }
}
