/*
 * Declares the stock-detail query by product; the remote flag lets a router choose the source.
 */
package com.ixsalia.product.stock.stockdetail

interface IStockDetailRepository {
    fun queryStockDetails(productId: Long, remote: Boolean): ArrayList<Map<String, String>>
}
