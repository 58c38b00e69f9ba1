/*
 * Builds a request whose only parameter is _id, set to the entity's tagTemplateID, and sends it to
 * ServerUrls.deleteAssistantClient(). It returns the resulting LqkResponse directly; because it is
 * a Callable, this blocking call can be run on a background thread.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class FetchTemplateCallable(private val templateEntity: TagTemplateV2Entity) : Callable<LqkResponse> {

    @Throws(Exception::class)
    override fun call(): LqkResponse {
        val map = HashMap<String, Any>()
        map["_id"] = templateEntity.tagTemplateID
        val networkClient = NetworkClient()
        return networkClient.request(networkClient.buildParams(map), ServerUrls.deleteAssistantClient(), 1)
    }
}
