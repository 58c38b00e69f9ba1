/*
 * Requests one page of suppliers of a single type, 50 per page, as a blocking Callable used by
 * SupplierRemotePresenter.loadSuppliersByType.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SupplierTypePageTask(
    private val page: Int,
    private val typeId: Long
) : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val params = hashMapOf<String, Any>()
        params["page"] = page
        params["page_size"] = 50
        // The server filters by this type; SupplierPageObserver then sets the same typeId on each
        // returned supplier.
        params["type_id"] = typeId
        val networkClient = NetworkClient()
        return networkClient.request(
            networkClient.buildParams(params),
            ServerUrls.listSuppliers(),
            1
        )
    }
}
