/*
 * Performs the blocking cloud-service check request with an empty parameter map. Callers must run
 * it off the main thread, as the tip dialog does on the IO scheduler.
 */
package com.ixsalia.cloudservicefee.dialog

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import java.util.concurrent.Callable

internal object CloudServiceCheckCall : Callable<ApiResponse> {

    @Throws(Exception::class)
    override fun call(): ApiResponse {
        val params = HashMap<String, Any>()
        val networkClient = NetworkClient()
        return networkClient.request(networkClient.encodeParams(params), ServerUrls.checkCloudService(), 1)
    }
}
