/*
 * Fetches a member's pending pickup items page by page and posts pickup quantity changes, both as
 * encrypted posts run on the IO dispatcher. Failures come back as unsuccessful response objects,
 * with an empty list where one is expected, rather than as thrown exceptions. Exceptions are
 * reported to the tracking logger first. A mock switch short-circuits both calls to locally
 * generated pages or a blank success.
 */
package com.ixsalia.member.report.pickup

import android.app.Application
import com.google.gson.Gson
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipPickupEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class VipPickupRepository(private val application: Application) {

    private val gson = Gson()
    /**
     * While this is true, no network request is made: fetch returns locally generated pages and
     * submit returns success.
     */
    private var mockMode = false // set to true to use mock data

    /**
     * 获取会员待提货商品列表
     *
     * 请求参数:
     *   vipId (会员ID), searchText (为空), page, pageSize
     * 响应中的 listOfData 为商品列表
     */
    suspend fun fetchPickupPage(
        vipId: Long,
        page: Int
    ): LqkDataResponse<ArrayList<VipPickupEntity>> = withContext(Dispatchers.IO) {
        if (mockMode) {
            return@withContext LqkDataResponse(
                LqkResponse(true, 0, ""),
                PickupMockData.createMockPickups(page)
            )
        }

        try {
            // Page size is fixed at 20, and the search text is always blank.
            val jsonObject = PickupMockData.buildBaseParams()
                .put("vipId", vipId.toString())
                .put("searchText", "")
                .put("page", page)
                .put("pageSize", 20)
            val signedResponse = HttpRequestHelper.postEncryptedEntity(
                jsonObject.toString(),
                ServerUrls.holdProducts(),
                1
            )
            // A failed request is passed back unchanged with an empty list, so callers keep its
            // error code and message.
            if (!signedResponse.isSuccess) {
                return@withContext LqkDataResponse(signedResponse, ArrayList())
            }

            // On success, the message body is JSON whose listOfData value Gson parses into
            // entities. A missing field throws into the catch below.
            val json = JSONObject(signedResponse.message)
            val listType = PickupListTypeToken().type
            val data: ArrayList<VipPickupEntity> =
                gson.fromJson(json.getString("listOfData"), listType)

            // The success wrapper is rebuilt with code 0 and an empty message.
            LqkDataResponse(LqkResponse(true, 0, ""), data)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            LqkDataResponse(LqkResponse(false, 0, e.message ?: "UnknownError"), ArrayList())
        }
    }

    /**
     * 提货操作
     *
     * products 数组中 changeQuantity 为负数
     */
    suspend fun submitPickup(
        item: VipPickupEntity,
        vipId: Long,
        pickupQty: Double
    ): LqkResponse = withContext(Dispatchers.IO) {
        if (mockMode) {
            return@withContext LqkResponse(true, 0, "")
        }

        try {
            val jsonObject = PickupMockData.buildBaseParams()
                .put("vipId", vipId.toString())
                .put("userId", StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().userId))

            // products 数组
            val productsArray = JSONArray()
            val productItem = JSONObject()
            // The row is identified by docId, not by the entity's id field.
            productItem.put("id", item.docId)                                  // 单据行ID
            productItem.put("productId", item.productId)                        // 商品ID
            // The quantity is sent negated, so picking up 3 sends changeQuantity -3.0.
            productItem.put("changeQuantity", -(pickupQty))                     // 负数 = 提货
            productsArray.put(productItem)
            jsonObject.put("products", productsArray)

            return@withContext HttpRequestHelper.postEncryptedEntity(
                jsonObject.toString(),
                ServerUrls.holdChange(),
                1
            )

        } catch (e: Exception) {
            TrackLogger.reportException(e)
            LqkResponse(false, 0, e.message ?: "UnknownError")
        }
    }
}
