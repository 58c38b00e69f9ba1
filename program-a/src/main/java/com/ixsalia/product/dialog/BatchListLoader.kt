/*
 * Builds one page request for the batch dialog, sending its current page, the product id when set,
 * onlyValid 1 and a page size of 100, and returns the response of that request as the Callable's
 * result.
 */
package com.ixsalia.product.dialog

import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import java.util.concurrent.Callable

class BatchListLoader(private val dialog: SelectBatchDialog) : Callable<ApiResponse> {

    override fun call(): ApiResponse {
        val jsonReq = HashMap<String, Any>()
        jsonReq["page"] =dialog.currentPage
        dialog.productId?.let {
            jsonReq["productId"] =it
        }
        jsonReq["onlyValid"] =1
        jsonReq["pageSize"] =100
        return NetworkClient().run {
            request(toJson(jsonReq), ServerUrls.productBatchQualityPeriod(), 1)
        }
    }
}
