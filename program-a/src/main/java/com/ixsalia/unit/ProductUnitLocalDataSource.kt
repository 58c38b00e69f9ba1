/*
 * Serves unit data from the local database: each unit call opens a ProductUnitModel on the
 * application context, does one read or write, closes it and wraps the outcome in a response. Unit
 * types come from ProductUnitTypeEntity without opening a model. Reads always report success with
 * code 0 and an empty message; writes report the model's result flag and its crudMessage, still
 * with code 0.
 */
package com.ixsalia.unit

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ProductUnitTypeEntity
import com.ixsalia.db.tablemodel.ProductUnitModel
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.entity.LqkDataResponse

class ProductUnitLocalDataSource : ProductUnitDataSource {

    override fun queryUnitsByTypeId(productUnitTypeId: Int): LqkDataResponse<java.util.ArrayList<ProductUnitEntity>> {
        val model = ProductUnitModel(RootApplication.getApplication())
        val data = model.getUnits(productUnitTypeId)
        model.close()
        return LqkDataResponse(LqkResponse(true, 0, ""), data)
    }

    override fun queryUnitTypes(): LqkDataResponse<java.util.ArrayList<ProductUnitTypeEntity>> {
        val list: java.util.ArrayList<ProductUnitTypeEntity> =
            ProductUnitTypeEntity.getUnitTypes()
        return LqkDataResponse(LqkResponse(true, 0, ""), list)
    }

    override fun deleteUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        val model = ProductUnitModel(RootApplication.getApplication())
        // Only the id of the given entity is used to delete.
        val result = model.deleteUnit(productUnitEntity.id)
        // crudMessage is read before close, so the message left by this write is the one that goes
        // into the response.
        val crudMessage = model.crudMessage
        model.close()
        return LqkResponse(result, 0, crudMessage)
    }


    override fun updateUnit(productUnitEntity: ProductUnitEntity): LqkResponse {
        val model = ProductUnitModel(RootApplication.getApplication())
        // An update passes the whole entity to editUnit, where a delete passes only the id.
        val result = model.editUnit(productUnitEntity)
        val crudMessage = model.crudMessage
        model.close()
        return LqkResponse(result, 0, crudMessage)
    }

    override fun createUnit(productUnitEntity: ProductUnitEntity): LqkResponse {

        val model = ProductUnitModel(RootApplication.getApplication())
        val result = model.addUnit(productUnitEntity)
        val crudMessage = model.crudMessage
        model.close()
        return LqkResponse(result, 0, crudMessage)
    }

}
