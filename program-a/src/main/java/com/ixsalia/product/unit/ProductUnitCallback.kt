/*
 * Single hook through which the unit selection dialog hands back a unit, or null, to whoever
 * opened it.
 */
package com.ixsalia.product.unit

import com.ixsalia.db.entity.ProductUnitEntity

interface ProductUnitCallback {
    fun onProductUnitSelected(productUnit: ProductUnitEntity?)
}
