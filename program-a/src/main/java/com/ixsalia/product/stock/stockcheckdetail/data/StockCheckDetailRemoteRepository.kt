package com.ixsalia.product.stock.stockcheckdetail.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.report.models.ReportFilter
import com.ixsalia.report.models.ReportQuery
import com.ixsalia.util.JsonUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.DateUtil
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

internal class StockCheckDetailRemoteRepository(private val mContext: Context, private val reportModel: StockCheckDetailReportModel) : StockCheckDetailRepository {
    /** The record list has no sum columns (see StockCheckDetailReportModel.getSumColumns). */
    override fun getSummary(sql: String?, cursor: ReportQuery?, reportFilter: ReportFilter?): DoubleArray = DoubleArray(0)

    /** The order goes with each query (ReportQuery.sort); the request takes no other. */
    override fun setSortOrder(sortOrder: String?) {
    }

    override fun queryData(entity: ReportQuery, initValueEntity: ReportFilter): ArrayList<HashMap<String, String>> {
        val data = ArrayList<HashMap<String, String>>()
        val params = HashMap<String, Any>()
        params["start_time"] = initValueEntity.start
        params["end_time"] = initValueEntity.end
        params.put("page", entity.page)
        params.put("page_size", entity.limit)
        // Both record types go in one comma-joined value: "100004,100005".
        params.put("type", arrayOf("100004", "100005").joinToString(","))

        val networkClient = NetworkClient()
        try {
            val result = HttpRequestHelper
                    .postEncryptedEntity(networkClient.buildSqlContent(params), ServerUrls.recordListReport(), 1)
            if (result.getIsSuccess()) {
                val jsonList = JsonUtils.jsonArrayToStringMapList(result.message)
                if (jsonList != null) {
                    // A full page (rows at least pageSize) means more may follow. A short or empty
                    // page stops further loading.
                    reportModel.setHasMore(jsonList.size >= reportModel.pageSize)
                    for (map in jsonList) {
                        val temp = HashMap<String, String?>()
                        // _id is read as epoch milliseconds for the display time and is also kept
                        // raw under datetimeL.
                        temp["datetime"] = DateUtil.formatMillis(ToastUtil.parseLong(map["_id"]), DateUtil.DATE_TIME_FORMAT)
                        temp["datetimeL"] = map["_id"]
                        temp["sOrderNo"] = map["sOrderNo"]
                        temp["userName"] = map["name"]
                        // Values read from the map may be null. The cast only matches the declared
                        // return type.
                        @Suppress("UNCHECKED_CAST")
                        data.add(temp as HashMap<String, String>)
                    }
                }
            } else {
                // On a server failure its message is shown and an empty list is returned. This runs
                // on a worker thread, so the toast goes to the main thread.
                val message = result.message
                Handler(Looper.getMainLooper()).post { ToastUtil.showToast(message) }
            }
        } catch (e: Exception) {
            // Any exception is printed and shown, paging stops, and the rows added so far are
            // returned, possibly none.
            e.printStackTrace()
            reportModel.setHasMore(false)
            Handler(Looper.getMainLooper()).post { ToastUtil.showToast(e.toString()) }
        }

        return data
    }
}
