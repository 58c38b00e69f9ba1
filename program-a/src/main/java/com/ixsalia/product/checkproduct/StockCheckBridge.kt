/*
 * Adapts a dialog's stock operations to the activity's presenter, passing every write the list
 * position and forceSubmit flag fixed at construction; each call throws if the presenter is null.
 */
package com.ixsalia.product.checkproduct

import com.ixsalia.db.entity.ProductStockEntity
import io.reactivex.observables.ConnectableObservable

class StockCheckBridge(
    private val activity: ProductStockInventoryActivity,
    private val position: Int,
    private val forceSubmit: Boolean,
) : ProductStockDialog.StockOperations {

    /**
     * Verifiable entities go through the presenter's updateProduct and all others through
     * saveProduct; a null entity throws at the !! check.
     */
    override fun saveProduct(productEntity: ProductStockEntity?): ConnectableObservable<Boolean> =
        if (productEntity!!.isVerifiable)
            activity.mPresenter!!.updateProduct(productEntity, position, forceSubmit)
        else
            activity.mPresenter!!.saveProduct(productEntity, position, forceSubmit)

    override fun removeProduct(productEntity: ProductStockEntity): ConnectableObservable<Boolean> =
        activity.mPresenter!!.insertProduct(productEntity, position, forceSubmit)

    override fun getStock(productId: Long): io.reactivex.Observable<Double> =
        activity.mPresenter!!.loadProductPrice(productId)
}
