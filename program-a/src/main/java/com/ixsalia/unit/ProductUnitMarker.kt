package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity

/**
 * What the unit screens ask of ProductUnitViewModel: load the units and unit types, create,
 * update and delete a unit, and check the network before a write.
 */
interface ProductUnitMarker {
    fun loadProductUnits()

    fun loadUnitTypes()

    fun createUnit(productUnitEntity: ProductUnitEntity)

    fun updateUnit(productUnitEntity: ProductUnitEntity)

    fun deleteUnit(productUnitEntity: ProductUnitEntity)

    fun checkNetwork(): Boolean
}
