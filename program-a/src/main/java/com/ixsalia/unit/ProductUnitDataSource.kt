/*
 * Declares the blocking calls that read the unit types and the units of one type, and that create,
 * update or delete a unit; each returns a response object, and the reads also carry their list.
 */
package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.entity.LqkDataResponse

interface ProductUnitDataSource {
    fun queryUnitsByTypeId(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>>
    fun queryUnitTypes(): LqkDataResponse<ArrayList<ProductUnitTypeEntity>>
    fun deleteUnit(productUnitEntity: ProductUnitEntity): LqkResponse
    fun updateUnit(productUnitEntity: ProductUnitEntity): LqkResponse
    fun createUnit(productUnitEntity: ProductUnitEntity): LqkResponse
}
