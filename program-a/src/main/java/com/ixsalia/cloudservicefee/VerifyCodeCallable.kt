/*
 * Request that sends a phone number, the code typed for it and the bind-phone-login flag to the
 * verification URL, and returns the reply.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import java.util.concurrent.Callable

class VerifyCodeCallable(private val phone: String, private val code: String, private val useBindPhoneLogin: Boolean) :
        Callable<ApiResponse> {

    @Throws(Exception::class)
    override fun call(): ApiResponse {
        val map = HashMap<String, Any?>()
        map["phone"] = phone
        map["code"] = code
        map["useBindPhoneLogin"] = useBindPhoneLogin

        val httpRequest = NetworkClient()
        val params = httpRequest.buildParams(map)
        // Exceptions from the request leave call, so a fromCallable stream ends in its error path.
        return httpRequest.request(params, ServerUrls.verifyCloudServicePhone(), 1)
    }
}
