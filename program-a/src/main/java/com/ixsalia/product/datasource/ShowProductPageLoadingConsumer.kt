/*
 * Shows the loading indicator on the GuaranteePeriodPresenter's current view, if any, when its
 * stream is subscribed.
 */
package com.ixsalia.product.datasource

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowProductPageLoadingConsumer internal constructor(
    private val presenter: GuaranteePeriodPresenter,
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.currentView()?.showRequestLoading()
    }
}
