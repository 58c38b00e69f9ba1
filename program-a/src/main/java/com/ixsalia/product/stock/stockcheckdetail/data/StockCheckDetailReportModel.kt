/*
 * Builds one page of stock-check records per getData call from the base model's order, sort and
 * paging state. It hands that page request and the current filter to a repository proxy. Setting a
 * filter restarts paging.
 */
package com.ixsalia.product.stock.stockcheckdetail.data

import android.content.Context
import com.ixsalia.report.models.BaseReportModel
import com.ixsalia.report.models.ReportFilter
import com.ixsalia.report.models.ReportQuery
import java.util.ArrayList
import java.util.HashMap

class StockCheckDetailReportModel(context: Context) : BaseReportModel(context) {
    private var initValueEntity: ReportFilter? = null
    private val repository: StockCheckDetailRepository = StockCheckDetailRepositoryProxy(mContext, this)
    override fun getData(): ArrayList<HashMap<String, String>> {
        val entity = ReportQuery()

        entity.descending = isDescending()
        entity.includeDeleted = isIncludeDeleted()
        // Paging applies only when deleted rows are excluded. The page is read and then
        // incremented, so after a reset the first call sends page 0 and leaves page at 1.
        if (!entity.includeDeleted) {
            entity.limit = pageSize.toString()
            entity.page = page++
        }

        entity.sort = sort

        return repository.queryData(entity, initValueEntity)
    }

    override fun setInitValueEntity(initValueEntity: ReportFilter) {
        // Clearing the cache and page lets the next getData fetch the first page under the new
        // filter.
        cachedData = null
        page = 0
        this.initValueEntity = initValueEntity
    }

    override fun getSumColumns(): DoubleArray {
        return DoubleArray(0)
    }

}
