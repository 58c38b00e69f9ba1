/*
 * Receives the loaded product on the main thread. When it is non-null, its quantity is formatted
 * by CommonlyMethod.FormatNum with the presenter's context and false, then passed to
 * productView.onResult; a null product is ignored.
 */
package com.ixsalia.main.presenter

import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.util.CommonlyMethod
import io.reactivex.functions.Consumer

internal class QuantityUpdateConsumer(
    private val presenter: ProductPresenterImpl
) : Consumer<ProductEntity?> {
    @Throws(Exception::class)
    override fun accept(productEntity: ProductEntity?) {
        if (productEntity != null) {
            presenter.productView.onResult(
                CommonlyMethod.FormatNum(
                    presenter.context,
                    productEntity.getQuantity(),
                    false
                )
            )
        }
    }
}
