/*
 * Hides the request loading indicator when the record-detail stream ends, errors or is disposed.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Action

/**
 * @src loadRecordDetail
 */
internal class HideLoadingAction(
    private val presenter: StockCheckRecordDetailPresenter,
) : Action {
    override fun run() {
        presenter.view?.hideRequestLoading()
    }
}
