/*
 * Called on an io thread and asks the router with remote set to true, so the remote repository's
 * server query answers for the product.
 */
package com.ixsalia.product.stock.stockdetail

import java.util.concurrent.Callable

internal class RemoteStockDetailCallable(private val presenter: StockDetailPresenter, private val productId: Long) : Callable<java.util.ArrayList<kotlin.collections.Map<kotlin.String, kotlin.String>>> {
    override fun call(): ArrayList<Map<String, String>> {
        return presenter.stockRepository.queryStockDetails(productId, true)
    }
}
