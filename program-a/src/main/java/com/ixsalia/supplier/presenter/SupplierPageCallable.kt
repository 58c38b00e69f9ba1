/*
 * Sends a page request to the supplier-type listing endpoint as a blocking call and returns the
 * raw response for the list consumer.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.HashMap
import java.util.concurrent.Callable

internal class SupplierPageCallable(private val pageNumber:Int) : Callable<LqkResponse> {

    @Throws(Exception::class)
    override fun call(): LqkResponse {
        val client = NetworkClient()
        val map = HashMap<String,Any?>()
        map["page"] = pageNumber
        // The page size is fixed and callers choose only the number, so page 3 is sent as page=3,
        // page_size=50.
        map["page_size"] = 50
        return client.request(client.buildParams(map), ServerUrls.listSupplierTypes(), 1)
    }
}
