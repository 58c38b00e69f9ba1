/*
 * Declares two loads of a product's stock details, one from the remote source and one from the
 * local source.
 */
package com.ixsalia.product.stock.stockdetail

interface IStockDetailPresenter {
    fun loadRemoteData(productId: Long)
    fun loadLocalData(productId: Long)
}
