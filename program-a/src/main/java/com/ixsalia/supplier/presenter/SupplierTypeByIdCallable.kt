/*
 * Sends a supplier type id to the type-name endpoint as a blocking request and returns the raw
 * response for the name consumer.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.HashMap
import java.util.concurrent.Callable

internal class SupplierTypeByIdCallable(private val typeId: String) : Callable<LqkResponse> {

    @Throws(Exception::class)
    override fun call(): LqkResponse {
        val client = NetworkClient()
        val map = HashMap<String, Any?>()
        // This id stays a String, unlike the Long ids used for suppliers.
        map["id"] = typeId
        return client.request(client.buildParams(map), ServerUrls.supplierTypeName(), 1)
    }
}
