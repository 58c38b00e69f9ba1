/*
 * Request that sends a phone number to the send-code URL and returns the server's reply.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import java.util.concurrent.Callable

class SendSmsCodeCallable(private val phone: String) : Callable<ApiResponse> {

    @Throws(Exception::class)
    override fun call(): ApiResponse {
        val map = HashMap<String, Any?>()
        map["phone"] = phone

        val httpRequest = NetworkClient()
        val params = httpRequest.buildParams(map)
        // Exceptions from the request leave call, so a fromCallable stream ends in its error path.
        return httpRequest.request(params, ServerUrls.sendCloudServiceCode(), 1)
    }
}
