/*
 * Hands a loaded page of product records to the view, replacing the list on refresh and appending
 * it otherwise.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.db.entity.ProductStockEntity
import io.reactivex.functions.Consumer

internal class LoadListConsumer
/**
 * 加载商品列表数据的Consumer
 *
 * @param presenter   presenter
 * @param isRefresh   是否是刷新列表
 */
    (private val presenter: InventoryCheckPresenter, private val isRefresh: Boolean) : Consumer<List<ProductStockEntity>> {

    @Throws(Exception::class)
    override fun accept(productEntityList: List<ProductStockEntity>) {
        if (isRefresh) {
            presenter.view!!.setNewData(productEntityList)
        } else {
            presenter.view?.addDataAll(productEntityList)
        }
        // A page shorter than 50 items marks the end; for example, 49 items ends loading, while 50
        // leaves more pages open.
        presenter.view?.loadComplete(productEntityList.size < 50)
    }
}
