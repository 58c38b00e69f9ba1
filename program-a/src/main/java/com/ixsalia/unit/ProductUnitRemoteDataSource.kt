/*
 * Chooses, on every call, between the server-backed and the local unit source according to the
 * PosSettings data source mode, and forwards each operation to it unchanged.
 */
package com.ixsalia.unit

import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.db.PosSettings
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse

class ProductUnitRemoteDataSource : ProductUnitDataSource {
    /**
     * The getter recreates the delegate only when it is null or of the other kind. The same
     * instance is therefore reused while the mode stays the same, and a mode switch takes effect
     * on the very next call. It never returns null, which the callers' !! relies on.
     */
    private var repository: ProductUnitDataSource? = null
        private get() {
            val posSettings: PosSettings = PosSettings.getInstance()
            // mode 1 keeps the units on the server, any other mode in the local database
            if (posSettings.getDataSourceMode() == 1) {
                if (field == null || field is ProductUnitLocalDataSource) {
                    field = ProductUnitNetworkRepository()
                }
            } else {
                if (field == null || field is ProductUnitNetworkRepository) {
                    field = ProductUnitLocalDataSource()
                }
            }
            return field!!
        }

    override fun queryUnitsByTypeId(barTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>> {
        return repository!!.queryUnitsByTypeId(barTypeId)
    }

    override fun queryUnitTypes(): LqkDataResponse<ArrayList<ProductUnitTypeEntity>> {
        return repository!!.queryUnitTypes()
    }

    override fun deleteUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        return repository!!.deleteUnit(productUnitEntity)
    }

    override fun updateUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        return repository!!.updateUnit(productUnitEntity)
    }

    override fun createUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        return repository!!.createUnit(productUnitEntity)
    }
}
