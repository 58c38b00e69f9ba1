/*
 * Loads a member's held deposit stock from the server: a summary of total quantity and total
 * amount, and a paged list of stock entities. Both suspend functions run on the IO dispatcher.
 * Each adds the search text to DepositRecordDataSource's base parameters, posts them encrypted and
 * parses the JSON in the response message. Failures come back in the returned LqkDataResponse. A
 * server failure passes its own response through with zero or empty data, and a caught exception
 * is reported and turned into a failed response.
 */
package com.ixsalia.member.report.depositstock

import android.app.Application
import com.google.gson.Gson
import com.ixsalia.log.TrackLogger
import com.ixsalia.member.report.depositrecord.DepositRecordDataSource
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.AmountFormatter as NumberFormatUtil
import com.ixsalia.util.ParseUtil
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils as NumberParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.reflect.Type

class DepositStockRepository(
    private val application: Application
) {

    /**
     * One Gson instance is reused for every list call.
     */
    private val gson = Gson()

    suspend fun fetchDepositSummary(searchText: String): LqkDataResponse<Pair<Double, Double>> = withContext(Dispatchers.IO) {
        try {
            val param: JSONObject = DepositRecordDataSource.createBaseParams().put("searchText", searchText)

            val response: LqkResponse = HttpRequestHelper.postEncryptedEntity(param.toString(), ServerUrls.holdSummary(), 1)

            if (response.isSuccess) {
                val jObject: JSONObject = JSONObject(response.message)
                val summary: JSONObject = jObject.getJSONObject("summary")

                // The value is parsed, run through the amount formatter and parsed back, so the
                // returned double matches the formatted value rather than the raw server string.
                val totalQuantity = ParseUtil.parseDouble(NumberFormatUtil.format(NumberParser.parseDouble(summary.getString("totalQuantity"))))
                val totalAmount = ParseUtil.parseDouble(NumberFormatUtil.format(NumberParser.parseDouble(summary.getString("totalAmount"))))

                // A success gets a fresh response with code 0 and an empty message, so the
                // server's message text is not passed on.
                LqkDataResponse(LqkResponse(true, 0, ""), totalQuantity to totalAmount)
            } else {
                LqkDataResponse(response, 0.0 to 0.0)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            // Missing JSON keys and unparsable numbers end up here, and a null exception message
            // becomes UnknownError.
            LqkDataResponse(LqkResponse(false, 0, e.message ?: "UnknownError"), 0.0 to 0.0)
        }
    }

    suspend fun fetchDepositList(
        searchText: String,
        page: Int
    ): LqkDataResponse<ArrayList<VipDepositStockEntity>> = withContext(Dispatchers.IO) {
        try {
            val param: JSONObject = DepositRecordDataSource.createBaseParams()
                .put("searchText", searchText)
                .put("page", page)
                .put("pageSize", 20)

            val response: LqkResponse = HttpRequestHelper.postEncryptedEntity(param.toString(), ServerUrls.holdStockProducts(), 1)

            if (response.isSuccess) {
                val jObject: JSONObject = JSONObject(response.message)
                // The TypeToken subclass keeps the element type at runtime, so Gson builds
                // VipDepositStockEntity objects instead of generic maps.
                val type: Type = VipDepositStockListType().type
                val listOfData: ArrayList<VipDepositStockEntity> =
                    gson.fromJson(jObject.getString("listOfData"), type)
                LqkDataResponse(LqkResponse(true, 0, ""), listOfData)
            } else {
                LqkDataResponse(response, ArrayList<VipDepositStockEntity>())

            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            LqkDataResponse(LqkResponse(false, 0, e.message ?: "UnknownError"), ArrayList<VipDepositStockEntity>())
        }
    }

    companion object {}
}
