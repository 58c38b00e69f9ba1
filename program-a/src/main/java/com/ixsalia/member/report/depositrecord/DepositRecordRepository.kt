/*
 * Loads one page of a member's deposit records on the IO dispatcher. While cancelled is true, it
 * returns locally generated records. Otherwise it posts encrypted JSON parameters to the
 * hold-history URL and parses the listOfData field with Gson. Any exception is reported to
 * TrackLogger and returned as a failed response with an empty list, so callers never see a throw.
 */
package com.ixsalia.member.report.depositrecord

import android.app.Application
import com.google.gson.Gson
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DepositRecordRepository(private val application: Application) {

    companion object

    private val gson = Gson()

    private var cancelled = false

    suspend fun loadRecords(
        vipId: Long,
        currentRecordId: Long,
        page: Int
    ): LqkDataResponse<ArrayList<VipDepositRecordEntity>> {
        return withContext(Dispatchers.IO) {
            try {
                if (cancelled) {
                    // Serve locally generated records instead of querying the server
                    LqkDataResponse(
                        LqkResponse(true, 0, ""),
                        DepositRecordDataSource.generateRecords(page)
                    )
                } else {
                    val requestParam =
                        DepositRecordDataSource.createBaseParams()
                            .put("vipId", vipId.toString())
                            .put("searchText", "")
                            .put("id", currentRecordId)
                            .put("page", page)
                            .put("pageSize", 20)
                    // Page 0 marks the request as an export by adding isExport.
                    if (page == 0) {
                        requestParam.put("isExport", true)
                    }
                    val param = requestParam.toString()
                    val response = HttpRequestHelper.postEncryptedEntity(
                        param,
                        ServerUrls.holdHistory(),
                        1
                    )
                    if (response.isSuccess) {
                        // On success, message holds the JSON body, and listOfData holds the array
                        // as a string. If that field is missing, getString throws, and the catch
                        // below handles it.
                        val jsonObject = org.json.JSONObject(response.message)
                        val type = RecordListTypeToken()
                        val data = gson.fromJson<ArrayList<VipDepositRecordEntity>>(
                            jsonObject.getString("listOfData"),
                            type.type
                        )
                        LqkDataResponse(LqkResponse(true, 0, ""), data)
                    } else {
                        // The failed response is passed through unchanged, so its message reaches
                        // whoever observes errors.
                        LqkDataResponse(response, arrayListOf())
                    }
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                // A null exception message falls back to "UnknownError".
                LqkDataResponse(
                    LqkResponse(false, 0, e.message ?: "UnknownError"),
                    arrayListOf()
                )
            }
        }
    }
}
