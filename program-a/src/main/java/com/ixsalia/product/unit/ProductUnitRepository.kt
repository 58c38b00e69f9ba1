/*
 * Blocking source of the units for one type, returned inside a response that carries a status.
 */
package com.ixsalia.product.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.util.network.entity.LqkDataResponse

interface ProductUnitRepository {
    fun queryProductUnits(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>>
}
