/*
 * Hides the loading indicator on the view returned by currentView(), if there is one.
 */
package com.ixsalia.product.datasource

import io.reactivex.functions.Action

internal class HideProductPageLoadingAction(
    private val presenter: GuaranteePeriodPresenter,
) : Action {
    override fun run() {
        presenter.currentView()?.hideRequestLoading()
    }
}
