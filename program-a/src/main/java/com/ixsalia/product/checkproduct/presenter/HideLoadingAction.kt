/*
 * Action that hides the view's loading indicator; throws if the view is null.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Action

internal class HideLoadingAction(private val presenter: InventoryCheckPresenter) : Action {

    override fun run() {
        presenter.view!!.hideDataLoadingView()
    }
}
