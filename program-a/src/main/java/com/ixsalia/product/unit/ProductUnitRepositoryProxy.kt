/*
 * Passes every unit query to a local repository that it creates on the first query and then reuses
 * for all later calls on the same proxy.
 */
package com.ixsalia.product.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.util.network.entity.LqkDataResponse

/**
 * 代理，首次使用时创建本地数据来源
 */
class ProductUnitRepositoryProxy : ProductUnitRepository {
    private var repository: ProductUnitRepository? = null
    private fun getRepository(): ProductUnitRepository {
        if (repository == null) {
            repository = ProductUnitLocalRepository()
        }
        // This cannot be null here, because the branch above assigns it when it is missing.
        return repository!!
    }

    override fun queryProductUnits(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>> {
        return getRepository().queryProductUnits(productUnitTypeId)
    }
}
