/*
 * Forwards each report call to a single stock-check data source. The proxy creates that source on
 * first use, choosing it from the data-source type setting, and keeps it for the rest of its life.
 */
package com.ixsalia.product.stock.stockcheckdetail.data

import android.content.Context
import com.ixsalia.db.PosSettings
import com.ixsalia.report.models.ReportFilter
import com.ixsalia.report.models.ReportQuery
import java.util.ArrayList
import java.util.HashMap

internal class StockCheckDetailRepositoryProxy(private val mContext: Context, private val reportModel: StockCheckDetailReportModel) : StockCheckDetailRepository {
    private var dataSource: StockCheckDetailRepository? = null

    override fun queryData(entity: ReportQuery, initValueEntity: ReportFilter): ArrayList<HashMap<String, String>> {
        return getDataSource().queryData(entity, initValueEntity)
    }

    override fun getSummary(sql: String?, cursor: ReportQuery?, reportFilter: ReportFilter?): DoubleArray =
        getDataSource().getSummary(sql, cursor, reportFilter)

    override fun setSortOrder(sortOrder: String?) {
        getDataSource().setSortOrder(sortOrder)
    }

    /**
     * Builds the source only on the first call and returns that same instance afterwards. A later
     * change to the setting therefore has no effect on an existing proxy.
     */
    fun getDataSource(): StockCheckDetailRepository {
        if (dataSource == null) {
            //两种配置目前都使用远程数据源
            dataSource = if (PosSettings.getInstance().getDataSourceType() == 0) {
                StockCheckDetailRemoteRepository(mContext, reportModel)
            } else {
                StockCheckDetailRemoteRepository(mContext, reportModel)
            }
        }

        // dataSource is always assigned by this point, because the branch above fills it whenever
        // it was null.
        return dataSource!!
    }
}
