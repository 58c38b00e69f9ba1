/*
 * Request for a pay URL that submitRecharge runs through Observable.fromCallable.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import java.util.concurrent.Callable

class RechargeRequestCallable(private val fee: CloudServiceFee, private val tradeNo: String) : Callable<ApiResponse> {

    @Throws(Exception::class)
    override fun call(): ApiResponse {
        // Fee id, trade number and amount are sent as fields; the same tradeNo is also given to
        // PayUrlResponseConsumer.
        val map = HashMap<String, Any?>()
        map["fee_id"] = fee.id
        map["trade_no"] = tradeNo
        map["amount"] = fee.amount

        val httpRequest = NetworkClient()
        val params = httpRequest.buildParams(map)
        // Any exception thrown here reaches PayUrlErrorConsumer through fromCallable.
        return httpRequest.request(params, ServerUrls.qrcode(), 1)
    }
}
