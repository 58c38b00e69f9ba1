/*
 * Fetches one page of supplier types from the server as a blocking Callable, so a presenter can
 * wrap it in an Observable and run it off the main thread.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SupplierAllPageTask(
    private val page: Int
) : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val params = hashMapOf<String, Any>()
        params["page"] = page
        // Fixed page size of 50, the same size the local listings use.
        params["page_size"] = 50
        val networkClient = NetworkClient()
        return networkClient.request(
            networkClient.buildParams(params),
            ServerUrls.listSupplierTypes(),
            1
        )
    }
}
