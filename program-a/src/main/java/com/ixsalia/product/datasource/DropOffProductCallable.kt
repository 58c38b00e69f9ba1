/*
 * Sets one product's status to off-shelf and, only when that update succeeds, starts a thread to
 * sync that product; the Boolean result goes to DropOffResultConsumer.
 */
package com.ixsalia.product.datasource

import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.product.models.RetailProductBusinessModel

import java.util.concurrent.Callable

internal class DropOffProductCallable(private val presenter: StockWarningPresenter, private val productId: Long) : Callable<Boolean> {

    override fun call(): Boolean? {
        // 执行下架操作
        val ex = ProductBusinessModel(presenter.context)
        val success = ex.updateProductStatus(productId, ProductBusinessModel.STATUS_OFF_SHELF)
        // The model is closed before the sync thread starts, so it is not held open during the
        // sync.
        ex.close()
        if (success) {
            RetailProductBusinessModel.ProductSyncThread(presenter.context, productId.toString(), intArrayOf(2, 2)).start()
        }
        return success
    }
}
