/*
 * Builds a create-supplier request from a SupplierEntity and sends it synchronously when called.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SupplierUploadTask(
    private val supplier: SupplierEntity
) : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val networkClient = NetworkClient()
        val params = hashMapOf<String, Any>()
        // Null name, phone and remark are sent as empty strings, so each of these keys is always
        // present in the request.
        params["name"] = supplier.name ?: ""
        // A supplier without an id gets one from the current time, as addType does for new types.
        params["id"] = supplier.id ?: System.currentTimeMillis()
        params["type_id"] = supplier.typeId
        params["phone"] = supplier.phone ?: ""
        params["remark"] = supplier.remark ?: ""
        return networkClient.request(
            networkClient.buildParams(params),
            ServerUrls.createSupplier(),
            1
        )
    }
}
