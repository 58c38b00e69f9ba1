/*
 * Callable that builds and posts the request creating an SMS send task, then returns the server
 * response. It builds a fresh NetworkClient and parameter map on each call. Both conditions are
 * serialized with Moshi and re-parsed into JSONObject, so they go into the map as objects rather
 * than JSON text.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.MoshiUtils
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * 发送短信请求
 */
internal class SmsSendRequestCall(private val smsType: String, private val smsContent: String,
                                  private val targetUser: SmsSendConditionEntity, private val timeCondition: SmsSendConditionEntity) : Callable<ApiResponse> {

    override fun call(): ApiResponse {
        val networkClient = NetworkClient()
        val params = HashMap<String, Any>()
        params.put("smsType", smsType)
        // Removes every occurrence of the literal 回复T退订 from the content before posting.
        // SmsTaskSaveCall sends its content unchanged.
        params.put("smsContent", smsContent.replace("回复T退订", ""))
        params.put("targetUser", JSONObject(MoshiUtils.toJson(targetUser)))
        // If Moshi's output for a condition is not a JSON object, the JSONObject constructor
        // throws JSONException and the call fails.
        params.put("timeCondition", JSONObject(MoshiUtils.toJson(timeCondition)))
        return HttpRequestHelper.postEncryptedEntity(
                networkClient.buildContent(params), ServerUrls.addSendTask(), 1)
    }

}
