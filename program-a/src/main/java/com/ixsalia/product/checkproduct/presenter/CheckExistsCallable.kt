/*
 * Wraps the model's deleteProduct call for the presenter's current inventoryOrderId as a Callable
 * returning its Boolean; throws if inventoryModel is null.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.db.entity.ProductStockEntity
import java.util.concurrent.Callable

internal class CheckExistsCallable(
        private val presenter: InventoryCheckPresenter,
        private val productEntity: ProductStockEntity)
    : Callable<Boolean> {

    override fun call(): Boolean = presenter.inventoryModel!!.deleteProduct(
            productEntity, presenter.inventoryOrderId)
}
