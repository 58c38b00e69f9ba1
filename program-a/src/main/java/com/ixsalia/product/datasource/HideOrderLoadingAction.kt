/*
 * Hides the loading indicator once the order-detail stream terminates or is disposed.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Action

internal class HideOrderLoadingAction(
    private val presenter: StockCheckRecordDetailPresenter,
) : Action {
    override fun run() {
        presenter.view?.hideRequestLoading()
    }
}
