package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.util.network.entity.BaseResponse
import com.ixsalia.util.network.entity.DataResponse

/**
 * Blocking calls, so callers must pick a thread for them. Results travel in response objects.
 */
interface ProductUnitDataSource {
    fun queryUnitsByTypeId(productUnitTypeId: Int): DataResponse<ArrayList<ProductUnitEntity>>
    fun queryUnitTypes(): DataResponse<ArrayList<ProductUnitTypeEntity>>
    fun deleteUnit(productUnitEntity: ProductUnitEntity): BaseResponse
    fun updateUnit(productUnitEntity: ProductUnitEntity): BaseResponse
    fun createUnit(productUnitEntity: ProductUnitEntity): BaseResponse
}
