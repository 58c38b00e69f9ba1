/*
 * Fetches units by switching to the injected dispatcher, which is IO by default, and querying the
 * repository proxy there, so the blocking read runs off the caller's thread while the caller
 * suspends.
 */
package com.ixsalia.product.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.util.network.entity.LqkDataResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductUnitPresenterImpl(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    ProductUnitPresenter {
    private val repository = ProductUnitRepositoryProxy()
    override suspend fun fetchProductUnits(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>> {
        return withContext(defaultDispatcher) {
            repository.queryProductUnits(productUnitTypeId)
        }
    }
}
