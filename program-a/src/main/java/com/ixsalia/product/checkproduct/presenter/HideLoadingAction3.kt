/*
 * When run, hides the presenter view's loading indicator, doing nothing if the view is null.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Action

internal class HideLoadingAction3(private val presenter: InventoryCheckPresenter) : Action {
    @Throws(Exception::class)
    override fun run() {
        presenter.view?.hideLoadingView()
    }
}
