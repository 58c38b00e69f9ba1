package com.ixsalia.product.checkproduct

import com.ixsalia.db.entity.ProductStockEntity
import io.reactivex.c.a_2

class StockCheckBridge(
    private val activity: ProductStockInventoryActivity,
    private val position: Int,
    private val forceSubmit: Boolean,
) : ProductStockDialog.StockOperations {

    /**
     * A null entity throws at the !! below. Verifiable entities go to updateProduct and the rest
     * to saveProduct, all with the row position and forceSubmit fixed at construction.
     */
    override fun saveProduct(productEntity: ProductStockEntity?): a_2<Boolean> =
        if (productEntity!!.isVerifiable)
            activity.mPresenter!!.updateProduct(productEntity, position, forceSubmit)
        else
            activity.mPresenter!!.saveProduct(productEntity, position, forceSubmit)

    override fun removeProduct(productEntity: ProductStockEntity): a_2<Boolean> =
        activity.mPresenter!!.insertProduct(productEntity, position, forceSubmit)

    override fun getStock(productId: Long): io.reactivex.r<Double> =
        activity.mPresenter!!.loadProductPrice(productId)
}
