/*
 * Runs the cloud service status query as a blocking request with an empty parameter map and
 * returns the raw response for the presenter's Rx chain.
 */
package com.ixsalia.cloudservice

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

/**
 * 云服务相关, 查询相应状态
 *
 * @see CloudServicePresenter.checkCloudServiceExpiry
 */
internal object CloudServiceCheckCall : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val networkClient = NetworkClient()
        return networkClient.request(
            networkClient.buildParams(HashMap<String, Any>()),
            ServerUrls.checkCloudService(), 1
        )
    }
}
