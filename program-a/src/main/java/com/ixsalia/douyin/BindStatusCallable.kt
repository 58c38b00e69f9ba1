/*
 * Fetches the platform binding settings in one blocking call. It builds the common request
 * parameters, sends them to the dySetting server address and returns the parsed reply. It holds no
 * state, so the single object can serve each request.
 */
package com.ixsalia.douyin

import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataNullResponse
import java.util.concurrent.Callable

object BindStatusCallable : Callable<LqkDataNullResponse<String>> {
    override fun call(): LqkDataNullResponse<String> {
        val params = HttpRequestHelper.buildCommonParams()
        // The cast checks only the raw response class at runtime, so a wrong String type argument
        // would fail later, when the data is read.
        @Suppress("UNCHECKED_CAST")
        return HttpRequestHelper.parseJsonData(params, ServerUrls.dySetting()) as LqkDataNullResponse<String>
    }
}
