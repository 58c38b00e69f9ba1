/*
 * Wraps the presenter's dataSource lookup by productID in a Callable, so it runs on the
 * subscribing Rx thread.
 */
package com.ixsalia.main.presenter

import com.ixsalia.db.entity.ProductEntity
import java.util.concurrent.Callable

internal class FetchProductTask(
    private val presenter: ProductPresenterImpl,
    private val productID: String
) : Callable<ProductEntity?> {
    @Throws(Exception::class)
    override fun call(): ProductEntity? {
        return presenter.dataSource.getProductById(productID)
    }
}
