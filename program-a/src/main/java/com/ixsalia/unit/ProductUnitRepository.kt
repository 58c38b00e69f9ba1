/*
 * Declares suspending counterparts of ProductUnitDataSource's calls, with get names for the reads:
 * fetch the unit types or the units of one type, and create, update or delete a unit.
 */
package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.entity.LqkDataResponse

interface ProductUnitRepository {

    suspend fun getUnitsByTypeId(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>>

    suspend fun deleteUnit(productUnitEntity: ProductUnitEntity): LqkResponse

    suspend fun updateUnit(productUnitEntity: ProductUnitEntity): LqkResponse

    suspend fun getUnitTypes(): LqkDataResponse<ArrayList<ProductUnitTypeEntity>>

    suspend fun createUnit(productUnitEntity: ProductUnitEntity): LqkResponse
}
