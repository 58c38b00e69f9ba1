/*
 * Forwards every ProductDataSource call to one repository that is picked the first time it is
 * needed: LocalInventoryRepository when the configuration says the machine is not integrated,
 * RemoteInventoryRepository otherwise. After that first pick the repository stays in the
 * property's backing field, so later configuration changes do not switch it for this instance.
 * Each override reads the property and passes its arguments through unchanged, returning the
 * repository's result as is.
 */
package com.ixsalia.product.checkproduct.datasource.delegate

import android.content.Context
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.product.checkproduct.data.LocalInventoryRepository
import com.ixsalia.product.checkproduct.data.RemoteInventoryRepository
import com.ixsalia.product.checkproduct.datasource.ProductDataSource

class DelegatingProductDataSource(private val mContext: Context) : ProductDataSource {

    // 首次使用时按配置选择本地或远程数据源
    private var dataSource: ProductDataSource? = null
        get() {
            // Only the first read finds the field null, so the configuration is consulted once per
            // instance and later reads go straight to the cached repository.
            if (null == field) {
                // A machine that is not integrated selects the local repository, an integrated one
                // the remote one.
                dataSource = if (!LQKConfiguration.getInstance().isIntegratedMachine()) {
                    LocalInventoryRepository(mContext)
                } else {
                    RemoteInventoryRepository(mContext)
                }
            }
            return field
        }

    override fun getStockValue(productId: Long): Pair<Boolean, Double> {
        // The getter assigns a repository whenever the field is empty, so the non-null assertion
        // here and in every other override receives an instance.
        return dataSource!!.getStockValue(productId)
    }

    override fun countProducts(isIncludeAll: Boolean, orderId: Long): Int {
        return dataSource!!.countProducts(isIncludeAll, orderId)
    }

    override fun loadProducts(page: Int, pageSize: Int, orderId: Long): MutableList<ProductStockEntity> {
        return dataSource!!.loadProducts(page, pageSize, orderId)
    }

    override fun searchProducts(filter: String, page: Int, pageSize: Int, orderId: Long): MutableList<ProductStockEntity> {
        return dataSource!!.searchProducts(filter, page, pageSize, orderId)
    }

    override fun saveProduct(productEntity: ProductStockEntity, orderId: Long): Boolean {
        return dataSource!!.saveProduct(productEntity, orderId)
    }

    override fun loadUncheckedProducts(page: Int, pageSize: Int, orderId: Long): MutableList<ProductStockEntity> {
        return dataSource!!.loadUncheckedProducts(page, pageSize, orderId)
    }

    override fun deleteProduct(productEntity: ProductStockEntity, orderId: Long): Boolean {
        return dataSource!!.deleteProduct(productEntity, orderId)
    }

    override fun updateProduct(productEntity: ProductStockEntity, orderId: Long): Boolean {
        return dataSource!!.updateProduct(productEntity, orderId)
    }

    override fun hasPendingCheck(orderId: Long): Boolean {
        return dataSource!!.hasPendingCheck(orderId)
    }

    override fun getCheckStatus(): Pair<Boolean, Long> {
        return dataSource!!.getCheckStatus()
    }

    override fun getCheckTotal(): Long {
        return dataSource!!.getCheckTotal()
    }
}
