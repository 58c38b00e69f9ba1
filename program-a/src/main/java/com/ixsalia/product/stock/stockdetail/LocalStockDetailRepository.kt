/*
 * Reads a product's stock list through a ProductBusinessModel created for this call and closes
 * that model before returning the list. The remote flag is not used here.
 */
package com.ixsalia.product.stock.stockdetail

import android.content.Context
import com.ixsalia.db.businessmodel.ProductBusinessModel

internal class LocalStockDetailRepository(private val context: Context) : IStockDetailRepository {
    override fun queryStockDetails(productId: Long, remote: Boolean): ArrayList<Map<String, String>> {
        val productManager = ProductBusinessModel(context)
        val products = productManager.getProductStockList(productId)
        productManager.close()
        return products
    }
}
