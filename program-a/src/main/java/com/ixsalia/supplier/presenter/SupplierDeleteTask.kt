/*
 * Sends a delete request for one supplier type, identified only by its id, as a blocking Callable
 * that SupplierTypePresenter.deleteType runs through RxJava and hands to SupplierDeleteObserver.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SupplierDeleteTask(
    private val id: Long
) : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val networkClient = NetworkClient()
        val params = hashMapOf<String, Any>()
        params["id"] = id
        return networkClient.request(
            networkClient.buildParams(params),
            ServerUrls.deleteSupplierType(),
            1
        )
    }
}
