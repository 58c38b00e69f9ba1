/*
 * Callable that posts a single task id, through HttpRequestHelper's encrypted post, to the URL
 * from ServerUrls.deleteSendTask() and returns the server response. It builds a fresh
 * NetworkClient on each call.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.util.network.HttpRequestHelper
import java.util.HashMap
import java.util.concurrent.Callable

internal class SmsTaskDetailCall(private val id: Long) : Callable<ApiResponse> {

    override fun call(): ApiResponse {
        val networkClient = NetworkClient()
        val params = HashMap<String, Any>()
        params.put("id", id)
        return HttpRequestHelper.postEncryptedEntity(networkClient.buildContent(params), ServerUrls.deleteSendTask(), 1)
    }

}
