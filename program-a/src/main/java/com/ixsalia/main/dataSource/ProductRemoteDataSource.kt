/*
 * Fetches one product by ID from the search-one-product server endpoint and builds a ProductEntity
 * from the JSON reply. A failed result shows its message as a toast. A thrown exception is
 * printed. Those cases and an unparsable body all return null.
 */
package com.ixsalia.main.dataSource

import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class ProductRemoteDataSource : ProductDataSource {
    override fun getProductById(productID: String): ProductEntity? {
        val client = NetworkClient()
        try {
            val param = HashMap<String, Any>()
            // The request body carries only the productID key.
            param["productID"] = productID
            val result = client.request(client.buildRequestBody(param), ServerUrls.getSearchOneProductInfoApi(), 1)
            if (result.isSuccess) {
                val map = JsonUtils.jsonToStringMap(result.message)
                if (map != null) {
                    // Only _id, sProductName and nStockQty are taken from the reply, each parsed
                    // through StringUtils, and the fourth constructor argument is fixed at 0.0.
                    val data =
                        ProductEntity(
                            StringUtils.parseLong(map["_id"]),
                            map["sProductName"],
                            StringUtils.parseDouble(
                                map["nStockQty"]),
                            0.0,
                        )
                    return data
                }
            } else {
                // Only a failed result gets a toast; an unparsable successful body falls through
                // to null silently.
                ToastUtil.show(result.message)
            }
        } catch ( e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
