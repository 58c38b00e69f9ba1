/*
 * Handles a Boolean result by hiding the loading view and, on success, refreshing the whole view
 * or only the row at position, as refreshAll selects.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Consumer

internal class RefreshConsumer(
        private val presenter: InventoryCheckPresenter,
        private val refreshAll: Boolean,
        private val position: Int)
    : Consumer<Boolean> {

    override fun accept(success: Boolean) {
        presenter.view?.hideDataLoadingView()
        // A false result leaves the view as it was.
        if (success) {
            if (refreshAll) {
                presenter.view!!.refresh()
            } else {
                presenter.view!!.update(position)
            }
        }
    }
}
