/*
 * Declares the data operations behind inventory checking: a stock value lookup, a product count,
 * paged loading, search and unchecked listing, and save, update and delete of product stock
 * records, mostly scoped by an order id, plus pending and overall check status queries.
 */
package com.ixsalia.product.checkproduct.datasource

import com.ixsalia.db.entity.ProductStockEntity

interface ProductDataSource {
    fun getStockValue(productId: Long): Pair<Boolean, Double>
    fun countProducts(isIncludeAll: Boolean, orderId: Long): Int
    fun loadProducts(page: Int, pageSize: Int, orderId: Long): MutableList<ProductStockEntity>
    fun searchProducts(filter: String, page: Int, pageSize: Int, orderId: Long): MutableList<ProductStockEntity>
    fun saveProduct(productEntity: ProductStockEntity, orderId: Long): Boolean
    fun loadUncheckedProducts(page: Int, pageSize: Int, orderId: Long): MutableList<ProductStockEntity>
    fun deleteProduct(productEntity: ProductStockEntity, orderId: Long): Boolean
    fun updateProduct(productEntity: ProductStockEntity, orderId: Long): Boolean
    fun hasPendingCheck(orderId: Long): Boolean
    fun getCheckStatus(): Pair<Boolean, Long>
    fun getCheckTotal(): Long
}
