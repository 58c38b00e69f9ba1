/*
 * Loads stock-check record details for its view and exports them. Both load methods run a callable
 * through the same chain: bound to the activity's DESTROY event, scheduled by applySchedulers,
 * with the loading indicator shown on subscribe and hidden in doFinally. The order path fills data
 * and productEntities through OrderResponseConsumer. buildExportResult reads data, so an export
 * reflects the last successful order load.
 */
package com.ixsalia.product.datasource

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.ixsalia.report.export.ExportActivity
import com.ixsalia.sapphire.R
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap

/**
 * 盘点记录详情presenter
 */
@SuppressLint("CheckResult")
class StockCheckRecordDetailPresenter(v: StockCheckRecordDetailView, val mContext: Context) :
    BasePresenter<StockCheckRecordDetailView>(v) {
    /**
     * Export rows keyed by column label, filled by OrderResponseConsumer. The list stays empty
     * until an order load succeeds with items.
     */
    internal val data = ArrayList<HashMap<String, String>>()
    internal val productEntities = ArrayList<ProductStockCheckRecordDetailEntity>()

    /**
     * Delivers the list from FilteredRecordsCallable to the view. The lifecycle binding disposes
     * the request on activity DESTROY, which also runs the doFinally hide.
     */
    fun loadRecordDetail(keyword: String) {
        (Observable.fromCallable(FilteredRecordsCallable(this, keyword))
            .compose(view?.bindUntilEvent(
                ActivityEvent.DESTROY))).applySchedulers()
            .doOnSubscribe(ShowLoadingConsumer(this))
            .doFinally(HideLoadingAction(this))
            .subscribe(SetDataConsumer(this), ErrorConsumer(this))
    }

    /**
     * 网络请求 获取数据
     *
     * @param sOrderNo 订单Id
     */
    fun loadOrderDetail(sOrderNo: String) {
        (Observable.fromCallable(OrderDetailCallable(sOrderNo))
            .compose(view?.bindUntilEvent(
                ActivityEvent.DESTROY))).applySchedulers()
            .doOnSubscribe(ShowOrderLoadingConsumer(this))
            .doFinally(HideOrderLoadingAction(this))
            .subscribe(OrderResponseConsumer(this), OrderErrorConsumer(this))
    }

    // 生成订单详情导出报表
    fun buildExportResult(orderNo: String, userName: String, time: Long): ExportActivity.ExportFileInfo? {
        ProductExportModel(this.mContext).apply {
            // The file name is set before exporting, and the same exportFileName is returned in
            // the ExportFileInfo.
            setExportFileName(System.currentTimeMillis(), 0, RootApplication.getApplication().getString(R.string.pos_title_product_check_record_detail))
        }.run {
            this.exportReport(this@StockCheckRecordDetailPresenter.data, orderNo, userName, time)
            return ExportActivity.ExportFileInfo(
                    arrayOf(exportFileName),
                    RootApplication.getApplication().getString(R.string.pos_title_product_check_record_detail))
        }
    }
}
