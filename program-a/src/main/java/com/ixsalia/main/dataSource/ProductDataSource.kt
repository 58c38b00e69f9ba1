/*
 * Lookup contract that returns the product with a given ID, or null.
 */
package com.ixsalia.main.dataSource

import com.ixsalia.db.entity.ProductEntity

interface ProductDataSource {
    fun getProductById(productID: String): ProductEntity?
}
