/*
 * Product lookup that picks a local or a remote source on every call, based on the configured
 * dataSourceType, and delegates getProductById to it.
 */
package com.ixsalia.main.dataSource

import android.content.Context

import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductEntity

class ProductDataSourceSelector(private val context: Context) : ProductDataSource {

    private var dataSource: ProductDataSource? = null

    private fun getDataSource(): ProductDataSource {
        val settings = LQKConfiguration.getInstance()
        // Type 0 selects local, and any other value selects remote. The cached instance is reused
        // only when its class matches, so changing the setting from 0 to 1 builds and caches a new
        // remote source.
        return if (settings.dataSourceType == 0) {
            (dataSource as? ProductLocalDataSource) ?: ProductLocalDataSource(context).also { dataSource = it }
        } else {
            (dataSource as? ProductRemoteDataSource) ?: ProductRemoteDataSource().also { dataSource = it }
        }
    }

    override fun getProductById(productID: String): ProductEntity? {
        return getDataSource().getProductById(productID)
    }
}
