/*
 * Reads a product from local storage through a RetailProductBusinessModel that is created and
 * closed within each lookup.
 */
package com.ixsalia.main.dataSource

import android.content.Context

import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.product.models.RetailProductBusinessModel

class ProductLocalDataSource(private val context: Context) : ProductDataSource {
    override fun getProductById(productID: String): ProductEntity? {
        val entity = RetailProductBusinessModel(context)
        val data = entity.queryProductById(productID)
        // Closing right after the query means no model instance outlives a single call.
        entity.close()
        return data
    }
}
