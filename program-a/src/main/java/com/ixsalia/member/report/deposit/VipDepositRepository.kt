/*
 * Loads a member's deposit list and sends deposit changes on the IO dispatcher, and returns every
 * outcome as a response object instead of throwing. Each method builds its body from
 * buildCommonParams plus fields for that call, and posts the JSON text through
 * HttpRequestHelper.postEncryptedEntity. Any exception is reported and turned into a failed
 * LqkResponse, with UnknownError as the fallback message. While demoMode is set, loading returns
 * generated pages and both submit methods report success without sending a request.
 */
package com.ixsalia.member.report.deposit

import android.app.Application
import com.google.gson.Gson
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipDepositEntity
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

/**
 * VIP 寄存数据仓库
 * 负责远程 API 调用
 * 所有网络请求通过 HttpRequestHelper.postEncryptedEntity（Dispatchers.IO）执行
 */
class VipDepositRepository(private val application: Application) {

    private var demoMode = false
    /**
     * One Gson instance is reused for every page parse.
     */
    private val gson = Gson()

    /**
     * 加载寄存数据分页
     */
    suspend fun loadDepositPage(
        vipId: Long,
        page: Int
    ): LqkDataResponse<ArrayList<VipDepositEntity>> {
        return withContext(Dispatchers.IO) {
            try {
                if (demoMode) {
                    val sampleData = DepositSampleData.buildSamplePage(page)
                    return@withContext LqkDataResponse(LqkResponse(true, 0, ""), sampleData)
                }

                // vipId is sent as a string and searchText is always empty. Only the page number
                // changes between calls.
                val orderJson = DepositSampleData.buildCommonParams()
                    .put("vipId", vipId.toString())
                    .put("searchText", "")
                    .put("page", page)
                    .put("pageSize", 20)

                val content = orderJson.toString()
                val response = HttpRequestHelper.postEncryptedEntity(
                    content,
                    ServerUrls.holdSevenDaysProducts(),
                    1
                )

                // On success the reply's message must be a JSON object. Its listOfData value is
                // read as text and parsed by Gson.
                if (response.isSuccess) {
                    val jsonObject = JSONObject(response.message)
                    // The TypeToken subclass keeps the ArrayList<VipDepositEntity> element type at
                    // runtime, so Gson builds entities rather than maps.
                    val type = DepositListTypeToken().type
                    val resultList: ArrayList<VipDepositEntity> =
                        gson.fromJson(jsonObject.getString("listOfData"), type)
                    // The server's status is replaced by a new success response with code 0 and an
                    // empty message.
                    return@withContext LqkDataResponse(
                        LqkResponse(true, 0, ""),
                        resultList
                    )
                } else {
                    // On failure the helper's response is passed through with an empty list, so
                    // callers still see its code and message.
                    return@withContext LqkDataResponse(response, ArrayList())
                }
            } catch (e: Exception) {
                // This also catches a missing listOfData key and Gson parse errors, not only
                // request failures.
                TrackLogger.reportException(e)
                return@withContext LqkDataResponse(
                    LqkResponse(false, 0, e.message ?: "UnknownError"),
                    ArrayList()
                )
            }
        }
    }

    /**
     * 批量提交寄存数据（vipId 作为参数传入）
     */
    suspend fun submitDepositBatch(items: List<VipDepositEntity>, vipId: Long): LqkResponse =
        withContext(Dispatchers.IO) {
            try {
                if (demoMode) {
                    return@withContext LqkResponse(true, 0, "")
                }

                // userId comes from the stored user id text through StringUtils.parseLong. Unlike
                // the list request, no page fields are added.
                val orderJson = DepositSampleData.buildCommonParams()
                    .put("vipId", vipId.toString())
                    .put(
                        "userId",
                        StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().userId)
                    )

                val productsArray = JSONArray()
                // Each item becomes one products entry in list order, with its
                // currentDepositQuantity sent as changeQuantity. An empty list sends an empty
                // array.
                items.forEach { vipDepositEntity ->
                    val productJson = JSONObject()
                    productJson.put("id", vipDepositEntity.id)
                    productJson.put("productId", vipDepositEntity.productId)
                    productJson.put("changeQuantity", vipDepositEntity.currentDepositQuantity)
                    productsArray.put(productJson)
                }
                orderJson.put("products", productsArray)

                val content = orderJson.toString()
                HttpRequestHelper.postEncryptedEntity(
                    content,
                    ServerUrls.holdChange(),
                    1
                )
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                LqkResponse(false, 0, e.message ?: "UnknownError")
            }
        }

    /**
     * 单条提交寄存数据（vipId 作为参数传入）
     */
    suspend fun submitDeposit(item: VipDepositEntity, vipId: Long): LqkResponse =
        withContext(Dispatchers.IO) {
            try {
                if (demoMode) {
                    return@withContext LqkResponse(true, 0, "")
                }

                val orderJson = DepositSampleData.buildCommonParams()
                    .put("vipId", vipId.toString())
                    .put(
                        "userId",
                        StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().userId)
                    )

                // The body has the same shape as submitDepositBatch, with a one-element products
                // array, and goes to the same holdChange endpoint.
                val productsArray = JSONArray()
                val productJson = JSONObject()
                productJson.put("id", item.id)
                productJson.put("productId", item.productId)
                productJson.put("changeQuantity", item.currentDepositQuantity)
                productsArray.put(productJson)
                orderJson.put("products", productsArray)

                val content = orderJson.toString()
                HttpRequestHelper.postEncryptedEntity(
                    content,
                    ServerUrls.holdChange(),
                    1
                )
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                LqkResponse(false, 0, e.message ?: "UnknownError")
            }
        }

    companion object {
    }
}
