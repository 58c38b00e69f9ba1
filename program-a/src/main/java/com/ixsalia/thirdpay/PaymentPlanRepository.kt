/*
 * Fetches third-party platform payment plans and payment links from the fee server:
 * fetchPaymentPlans lists the plans a shop can buy for one platform, and fetchPaymentQr asks for
 * an order and link for one chosen plan. Both build a JSON body holding the shop id, the platform
 * name from getTypeName and the device id, post it with HttpRequestHelper.postEncryptedText, and
 * log the request and reply. An empty reply, a parse error and a false result all become a
 * LqkDataResponse holding false and empty data, so callers read the outcome from the response.
 */
package com.ixsalia.thirdpay

import com.google.gson.Gson
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.sync.SyncHelper
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.StringUtils
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PaymentPlanRepository {
    suspend fun fetchPaymentQr(
        plan: PaymentPlan,
        type: Int,
    ): LqkDataResponse<Pair<String, String>> {
        // The post and the parsing run on Dispatchers.IO, and the last expression of whichever
        // branch runs becomes the returned value.
        return withContext(Dispatchers.IO) {
            val param = JSONObject().apply {
                put("shop_id", RootApplication.getIxsaliaPreferenceManager().shopId)
                put("type", getTypeName(type))
                put("deviceID", SyncHelper.getDeviceID())
                // Besides the fields both requests share, the order request carries the chosen
                // plan's feeType, year and amount.
                put("feeType", plan.feeType)
                put("year", plan.year)
                put("amount", plan.amount)
            }
            val str = param.toString()
            var response = HttpRequestHelper.postEncryptedText(
                str,
                ServerUrls.createPlatformFee(),
                1
            )
            TrackLogger.trackInfoLog("getPaymentQr", "request:$param | response:$response")
            // A null or empty reply gives failure with code 0, an empty message and an empty pair.
            if (StringUtils.isNull(response)) {
                LqkDataResponse(
                    LqkResponse(false, 0, ""),
                    Pair("", "")
                )
            } else {
                try {
                    // A missing key, a wrong value type or malformed JSON throws inside this block
                    // and lands in the catch, which reports it and returns the same failure shape
                    // as an empty reply.
                    val json = JSONObject(response)
                    val result = json.getBoolean("result")
                    // msg_no is read with getString and converted by StringUtils.parseInt, so a
                    // msg_no sent as a number is accepted as well.
                    val msgNo = StringUtils.parseInt(json.getString("msg_no"))
                    val message = json.getString("message")
                    if (result) {
                        val data = json.getJSONObject("data")
                        // On success the data object must hold both order_no and link, and the
                        // pair keeps them in that order: order number first, then link.
                        val orderNo = data.getString("order_no")
                        val link = data.getString("link")
                        LqkDataResponse(
                            LqkResponse(true, msgNo, message),
                            Pair(orderNo, link)
                        )
                    } else {
                        // A false result keeps the server's code and message but carries an empty
                        // pair as data.
                        LqkDataResponse(
                            LqkResponse(false, msgNo, message),
                            Pair("", "")
                        )
                    }
                } catch (e: Exception) {
                    TrackLogger.reportException(e)
                    LqkDataResponse(
                        LqkResponse(false, 0, ""),
                        Pair("", "")
                    )
                }
            }
        }
    }

    suspend fun fetchPaymentPlans(type: Int): LqkDataResponse<ArrayList<PaymentPlan>> {
        return withContext(Dispatchers.IO) {
            val param = JSONObject().apply {
                put("shop_id", RootApplication.getIxsaliaPreferenceManager().shopId)
                put("type", getTypeName(type))
                put("deviceID", SyncHelper.getDeviceID())
            }
            val str = param.toString()
            val response = HttpRequestHelper.postEncryptedText(
                str,
                ServerUrls.listPlatformFees(),
                1
            )
            TrackLogger.trackInfoLog("getPaymentPlans", "request:$param | response:$response")
            if (StringUtils.isNull(response)) {
                LqkDataResponse(
                    LqkResponse(false, 0, ""),
                    arrayListOf()
                )
            } else {
                try {
                    val json = JSONObject(response)
                    val result = json.getBoolean("result")
                    val msgNo = StringUtils.parseInt(json.getString("msg_no"))
                    val message = json.getString("message")
                    if (result) {
                        // data is read as JSON text and parsed by Gson, and the type token keeps
                        // the ArrayList<PaymentPlan> element type at runtime.
                        val data = json.getString("data")
                        val plans = Gson().fromJson<ArrayList<PaymentPlan>>(
                            data, PaymentPlanListTypeToken().type
                        )
                        LqkDataResponse(
                            LqkResponse(true, msgNo, message),
                            plans
                        )
                    } else {
                        LqkDataResponse(
                            LqkResponse(false, msgNo, message),
                            arrayListOf()
                        )
                    }
                } catch (e: Exception) {
                    TrackLogger.reportException(e)
                    LqkDataResponse(
                        LqkResponse(false, 0, ""),
                        arrayListOf()
                    )
                }
            }
        }
    }

    /**
     * Codes 1, 2 and 3 each map to a fixed platform name for the "type" field; any other value,
     * for example 0, falls back to a placeholder name that is still sent.
     */
    fun getTypeName(type: Int): String = when (type) {
        1 -> "meituan"
        2 -> "eleme"
        3 -> "jd"
        else -> "未知"
    }
}
