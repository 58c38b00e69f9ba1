/*
 * Posts the constructor's task id as an encrypted request to the server's pause-send-task URL and
 * returns the server's LqkResponse when call runs.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkResponse

import org.json.JSONException

import java.util.HashMap
import java.util.concurrent.Callable

internal class BuildSmsTaskDetailCallable (private val id : Long) : Callable<LqkResponse>{
    @Throws(JSONException::class)
    override fun call(): LqkResponse {
        // The request body holds a single "id" entry carrying the task id.
        val requestParams = NetworkClient().buildContent(HashMap<String, Any>().apply { put("id", id) })
        return HttpRequestHelper.postEncryptedEntity(requestParams,ServerUrls.pauseSendTask(),1)
    }
}
