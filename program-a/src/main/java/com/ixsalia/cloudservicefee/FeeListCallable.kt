/*
 * Posts an empty parameter map to the cloud-service fee URL and returns the response directly,
 * blocking the thread that invokes call. It is a stateless singleton.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.HashMap
import java.util.concurrent.Callable

internal object FeeListCallable : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val paramsMap = HashMap<String, Any>()
        val networkBusiness = NetworkClient()
        val entity = networkBusiness.buildRequestBody(paramsMap)
        return networkBusiness.postRequest(entity, ServerUrls.cloudServiceFee(), 1)
    }
}
