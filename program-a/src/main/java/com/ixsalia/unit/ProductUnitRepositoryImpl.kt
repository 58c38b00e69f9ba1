/*
 * Implements the repository by switching each call onto a coroutine dispatcher and running the
 * matching blocking call of a ProductUnitRemoteDataSource there, returning its response unchanged.
 * Callers can therefore suspend on the main thread while the work runs on the dispatcher.
 */
package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.util.network.entity.LqkResponse as BaseResponse
import com.ixsalia.util.network.entity.LqkDataResponse as DataResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO; passing another one, such as a test dispatcher,
 * changes where every call runs.
 */
class ProductUnitRepositoryImpl(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) :
    ProductUnitRepository {

    /**
     * Every call goes through this one remote data source instance, created together with the
     * repository.
     */
    private val repository = ProductUnitRemoteDataSource()

    override suspend fun getUnitTypes(): DataResponse<java.util.ArrayList<ProductUnitTypeEntity>> {
        // withContext returns the value of its block, so the caller gets the data source's
        // response as it is.
        return withContext(dispatcher) {
            repository.queryUnitTypes()
        }
    }

    override suspend fun createUnit(productUnitEntity: ProductUnitEntity): BaseResponse {
        return withContext(dispatcher) {
            repository.createUnit(productUnitEntity)
        }
    }

    override suspend fun getUnitsByTypeId(productUnitTypeId: Int): DataResponse<java.util.ArrayList<ProductUnitEntity>> {
        return withContext(dispatcher) {
            repository.queryUnitsByTypeId(productUnitTypeId)
        }
    }

    override suspend fun updateUnit(productUnitEntity: ProductUnitEntity): BaseResponse {
        return withContext(dispatcher) {
            repository.updateUnit(productUnitEntity)
        }
    }

    override suspend fun deleteUnit(productUnitEntity: ProductUnitEntity): BaseResponse {
        return withContext(dispatcher) {
            repository.deleteUnit(productUnitEntity)
        }
    }
}
