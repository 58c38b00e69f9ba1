package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity

/**
 * Callbacks run after a product unit is created, updated or deleted, each given the affected unit.
 */
interface ProductUnitEntityListener {
    /**
     * When a new product unit is created, this method will be called.
     */
    fun onAfterCreateUnitEntity(productUnitEntity: ProductUnitEntity)

    /**
     * When a product unit is updated, this method will be called.
     */
    fun onAfterUpdateUnitEntity(productUnitEntity: ProductUnitEntity)

    /**
     * When a product unit is deleted, this method will be called.
     */
    fun onAfterDeleteUnitEntity(productUnitEntity: ProductUnitEntity)
}
