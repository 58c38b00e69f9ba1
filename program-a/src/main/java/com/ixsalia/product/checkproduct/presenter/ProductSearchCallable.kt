/*
 * Callable that searches the current order's products by keyword through the model, passing the
 * fixed arguments 50 and 0; throws if inventoryModel is null.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.db.entity.ProductStockEntity
import java.util.concurrent.Callable

internal class ProductSearchCallable(
        private val presenter: InventoryCheckPresenter,
        private val keyword: String)
    : Callable<MutableList<ProductStockEntity>> {

    override fun call(): MutableList<ProductStockEntity> =
            presenter.inventoryModel!!.searchProducts(keyword, 50, 0,
                    presenter.inventoryOrderId)
}
