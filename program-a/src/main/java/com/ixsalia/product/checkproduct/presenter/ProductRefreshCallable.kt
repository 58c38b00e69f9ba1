/*
 * Callable returning the model's hasPendingCheck result for the current order; throws if
 * inventoryModel is null.
 */
package com.ixsalia.product.checkproduct.presenter

import java.util.concurrent.Callable

internal class ProductRefreshCallable(private val presenter: InventoryCheckPresenter) : Callable<Boolean> {

    override fun call(): Boolean = presenter.inventoryModel!!.hasPendingCheck(presenter.inventoryOrderId)
}
