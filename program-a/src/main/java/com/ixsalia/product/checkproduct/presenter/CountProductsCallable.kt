/*
 * Counts products on the thread that calls it, reading the presenter's model and order id when
 * called, not when built.
 */
package com.ixsalia.product.checkproduct.presenter

import java.util.concurrent.Callable

internal class CountProductsCallable(private val presenter: InventoryCheckPresenter, private val isIncludeAll: Boolean) : Callable<Int> {

    @Throws(Exception::class)
    override fun call(): Int {
        return presenter.inventoryModel!!.countProducts(isIncludeAll, presenter.inventoryOrderId)
    }
}
