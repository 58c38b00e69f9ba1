/*
 * Callable that saves the given product against the presenter's current inventoryOrderId through
 * the model and returns its Boolean; throws if inventoryModel is null.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.db.entity.ProductStockEntity
import java.util.concurrent.Callable

internal class ProductUpdateCallable(
        private val presenter: InventoryCheckPresenter,
        private val productEntity: ProductStockEntity)
    : Callable<Boolean> {

    override fun call(): Boolean = presenter.inventoryModel!!.saveProduct(
            productEntity, presenter.inventoryOrderId)
}
