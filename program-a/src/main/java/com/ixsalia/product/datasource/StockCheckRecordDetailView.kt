/*
 * Callbacks used by the record-detail presenter and its consumers; showing and hiding the loading
 * indicator come from BaseView.
 */
package com.ixsalia.product.datasource

import com.ixsalia.dualscreenadvert.base.BaseView
import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 盘点记录详情view
 */
interface StockCheckRecordDetailView : BaseView<ActivityEvent> {
    fun onError(error: String)

    fun setData(entities: List<ProductStockCheckRecordDetailEntity>)

    fun setCountTotalProductNum(num: Int)
}
