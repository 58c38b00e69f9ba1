/*
 * Fetches one stock-check order's detail report by posting its order number as JSON; the call
 * blocks, so the caller's scheduler decides which thread it runs on.
 */
package com.ixsalia.product.datasource

import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.network.NetworkClient
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * @src loadOrderDetail
 */
internal class OrderDetailCallable(private val orderNo: String) : Callable<LqkResponse> {

    override fun call(): LqkResponse {
        val map = HashMap<String, Any>()
        map["sOrderNo"] = orderNo
        val networkClient = NetworkClient()
        val json = networkClient.buildJson(map)
        return networkClient.post(json, ServerUrls.recordDetailReport(), 1)
    }
}
