/*
 * Suspending entry point the view model calls to load the units of one unit type.
 */
package com.ixsalia.product.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.util.network.entity.LqkDataResponse

interface ProductUnitPresenter {
    suspend fun fetchProductUnits(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>>
}
