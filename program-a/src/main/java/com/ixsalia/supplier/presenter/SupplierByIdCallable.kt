/*
 * Sends the supplier id to the delete-supplier endpoint as a blocking request and returns the raw
 * response to the delete consumers.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.HashMap
import java.util.concurrent.Callable

internal class SupplierByIdCallable(private val id: Long) : Callable<LqkResponse> {

    @Throws(Exception::class)
    override fun call(): LqkResponse {
        // A new client is built for each call, so no connection state carries over between
        // requests.
        val client = NetworkClient()
        val map = HashMap<String, Any?>()
        map["id"] = id
        return client.request(client.buildParams(map), ServerUrls.deleteSupplier(), 1)
    }
}
