/*
 * Callable that updates an existing SMS task. It posts the task id, type, content and both send
 * conditions to ServerUrls.updateSendTask() and returns the server response.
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
 * 保存请求
 */
internal class SmsTaskSaveCall(private val id: Long, private val smsType: String, private val smsContent: String,
                               private val targetUser: SmsSendConditionEntity, private val timeCondition: SmsSendConditionEntity) : Callable<ApiResponse> {

    /**
     * This uses the same parameter layout as SmsSendRequestCall plus the id. The content goes out
     * unmodified, and the URL is the update endpoint.
     */
    override fun call(): ApiResponse {
        val networkClient = NetworkClient()
        val params = HashMap<String, Any>()
        params.put("id", id)
        params.put("smsType", smsType)
        params.put("smsContent", smsContent)
        // Each condition is serialized to JSON text by Moshi and re-parsed into a JSONObject.
        // Moshi output that is not a JSON object throws JSONException here.
        params.put("targetUser", JSONObject(MoshiUtils.toJson(targetUser)))
        params.put("timeCondition", JSONObject(MoshiUtils.toJson(timeCondition)))
        return HttpRequestHelper.postEncryptedEntity(networkClient.buildContent(params), ServerUrls.updateSendTask(), 1)
    }

}
