/*
 * Builds the create-type request from the given name and the id chosen by the caller, and sends it
 * synchronously when called; SupplierTypePresenter.addType runs it on the schedulers set by
 * applySchedulers.
 */
package com.ixsalia.supplier.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SupplierSaveTask(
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
            ServerUrls.createSupplierType(),
            1
        )
    }
}
