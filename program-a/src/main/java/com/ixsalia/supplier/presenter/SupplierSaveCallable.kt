/*
 * Sends the edited supplier fields to the update endpoint as a blocking request and returns the
 * raw response.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.HashMap
import java.util.concurrent.Callable

internal class SupplierSaveCallable(private val supplierEntity: SupplierEntity) : Callable<LqkResponse> {

    override fun call(): LqkResponse {
        val client = NetworkClient()
        val map = HashMap<String, Any?>()
        // A null name, phone or remark is sent as an empty string instead of null.
        map["name"] = supplierEntity.name.orEmpty()
        // The id must be set. A null id throws NullPointerException, which fromCallable passes to
        // the update error consumer.
        map["id"] = supplierEntity.id!!
        map["type_id"] = supplierEntity.typeId
        map["phone"] = supplierEntity.phone.orEmpty()
        map["remark"] = supplierEntity.remark.orEmpty()
        return client.request(client.buildParams(map), ServerUrls.updateSupplier(), 1)
    }
}
