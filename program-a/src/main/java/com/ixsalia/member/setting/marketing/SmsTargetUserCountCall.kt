/*
 * Asks the server how many members match an SMS target condition. It is written as a Callable, so
 * it can run on whichever scheduler subscribes to it.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.MoshiUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.Callable

internal class SmsTargetUserCountCall (
        private val smsConditionEntity: SmsSendConditionEntity
) : Callable<LqkResponse> {

    @Throws(JSONException::class)
    override fun call(): LqkResponse {
        val networkClient = NetworkClient()

        val postObject = HashMap<String, Any>()
        // The condition is serialized with Moshi and parsed back into a JSONObject, so it sits
        // under targetUser as an object rather than a string. Invalid JSON throws JSONException.
        postObject["targetUser"] = JSONObject(MoshiUtils.toJson(smsConditionEntity))

        val unpackHttpContent = networkClient.buildContent(postObject)

        // The content is posted encrypted to the member count URL. A null result from buildContent
        // throws here.
        return HttpRequestHelper.postEncryptedEntity(unpackHttpContent!!, ServerUrls.getMemberCount(), 1)
    }

}
