package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.util.network.entity.BaseResponse
import com.ixsalia.util.network.entity.DataResponse

/**
 * Suspending access to units and unit types. Success or failure is reported in the returned
 * response, not by throwing.
 */
interface ProductUnitRepository {

    suspend fun getUnitsByTypeId(productUnitTypeId: Int): DataResponse<ArrayList<ProductUnitEntity>>

    suspend fun deleteUnit(productUnitEntity: ProductUnitEntity): BaseResponse

    suspend fun updateUnit(productUnitEntity: ProductUnitEntity): BaseResponse

    suspend fun getUnitTypes(): DataResponse<ArrayList<ProductUnitTypeEntity>>

    suspend fun createUnit(productUnitEntity: ProductUnitEntity): BaseResponse
}
