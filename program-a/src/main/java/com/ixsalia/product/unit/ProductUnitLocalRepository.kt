/*
 * Reads the units of one type through the local table model and wraps them in a response marked
 * successful, with code 0 and an empty message.
 */
package com.ixsalia.product.unit

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.tablemodel.ProductUnitModel
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse

class ProductUnitLocalRepository : ProductUnitRepository {
    override fun queryProductUnits(productUnitTypeId: Int): LqkDataResponse<ArrayList<ProductUnitEntity>> {
        val application = RootApplication.getApplication()
        val model = ProductUnitModel(application)
        val data = model.getUnits(productUnitTypeId)
        // The model is closed right after the read, so each query opens and closes its own
        // instance.
        model.close()
        // Success is always true here, so data from this source never reaches the view model's
        // failure toast.
        return LqkDataResponse(LqkResponse(true, 0, ""), data)
    }
}
