/*
 * Sends the new name for an existing supplier type id to the update endpoint as a blocking
 * Callable; SupplierTypePresenter.updateType runs it and routes the LqkResponse to
 * SupplierUpdateObserver.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SupplierUpdateTask(
    private val name: String,
    private val id: Long
) : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val networkClient = NetworkClient()
        val params = hashMapOf<String, Any>()
        params["name"] = name
        params["id"] = id
        return networkClient.request(
            networkClient.buildParams(params),
            ServerUrls.updateSupplierType(),
            1
        )
    }
}
