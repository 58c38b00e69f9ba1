package com.ixsalia.product.stock.stockdetail

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.ToastUtil
import java.util.ArrayList
import java.util.HashMap

internal class RemoteStockDetailRepository(private val context: Context) : IStockDetailRepository {
    override fun queryStockDetails(productId: Long, remote: Boolean): ArrayList<Map<String, String>> {
        val data = ArrayList<Map<String, String>>()

        val params = HashMap<String, Any>()
        params["productID"] = productId

        val client = NetworkClient()
        try {
            val result = client.sendRequest(client.buildSqlContent(params), ServerUrls.productStockInfo(), 1)
            if (result.isSuccess) {
                val resultData = JsonUtils.jsonToStringMap(result.message)
                // Rows are taken only from a non-empty response holding a data key. Otherwise the
                // result stays empty.
                if (resultData != null && !resultData.isEmpty() && resultData.containsKey("data")) {
                    val products = JsonUtils.parseStringMapList(resultData["data"])
                    // A null or empty data list leaves the result empty.
                    if (products != null && !products.isEmpty()) {
                        data.addAll(products)
                    }
                }
            } else {
                // A server failure shows its message and returns an empty list. A thrown exception
                // is printed and its message shown as well. This runs on a worker thread, so the
                // toasts go to the main thread.
                val message = result.message
                Handler(Looper.getMainLooper()).post { ToastUtil.showToast(message) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val message = e.message ?: e.toString()
            Handler(Looper.getMainLooper()).post { ToastUtil.showToast(message) }
        }

        return data
    }
}
