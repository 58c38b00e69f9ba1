/*
 * Sends the fee id, trade number and fee amount to the cloud-service query URL and returns the
 * response synchronously. Each instance carries one fee and trade number, and a new NetworkClient
 * is created per call.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import java.util.HashMap
import java.util.concurrent.Callable

internal class RechargeCallable(private val fee: CloudServiceFee, private val tradeNo: String) : Callable<LqkResponse> {
    override fun call(): LqkResponse {
        val paramsMap = HashMap<String, Any>()
        paramsMap["fee_id"] = fee.id
        paramsMap["trade_no"] = tradeNo
        paramsMap["amount"] = fee.amount
        val networkBusiness = NetworkClient()
        val entity = networkBusiness.buildRequestBody(paramsMap)
        return networkBusiness.postRequest(entity, ServerUrls.queryCloudService(), 1)
    }
}
