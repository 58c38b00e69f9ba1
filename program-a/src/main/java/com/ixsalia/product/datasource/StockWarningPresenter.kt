/*
 * Drives the low-stock warning screen. Recalculation is a chain: calcStockWarningInfo shows
 * loading and starts a transaction download on an IO thread; on sync success, SyncFinishedCallback
 * rebuilds the warning tables and the Calc consumers hide loading and report. Listing, deletion
 * and drop-off read or change the warning database and report through the view.
 */
package com.ixsalia.product.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.ixsalia.basic.RootApplication
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.product.models.room.WarningDatabase
import com.ixsalia.sync.manager.SyncManager
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.Observable

@SuppressLint("CheckResult")
class StockWarningPresenter(v: StockWarningView, private val mContext: Context) : BasePresenter<StockWarningView>(v) {
    /**
     * 当前页，从零开始
     */
    private var currentPage: Int = 0

    /**
     * 返回页面上下文
     */
    val context: Context
        get() = mContext

    /**
     * The callback registered in init is what links a finished download to the table rebuild.
     */
    val manager: SyncManager = SyncManager(RootApplication.getApplication())

    init {
        manager.setSyncSuccessCallback(SyncFinishedCallback(this))
    }

    // 已下架
    fun dropOff(productId: Long) {
        // The chain is bound to the view's DESTROY_VIEW event, so no result is delivered after the
        // view is torn down.
        Observable.fromCallable(DropOffProductCallable(this, productId)).compose(getView()?.bindUntilEvent<Boolean>(FragmentEvent.DESTROY_VIEW)).applySchedulers()
                .subscribe(
                        DropOffResultConsumer(this, productId),
                        DropOffErrorConsumer(this))
    }

    /**
     *计算结果
     */
    @SuppressLint("CheckResult")
    fun calcStockWarningInfo() {
        // 1 请求网络
        // 2 网络返回
        // 3 删除表
        // 4 计算
        getView()?.showRequestLoading()
        io.reactivex.schedulers.Schedulers
                .io()
                .scheduleDirect(DownloadTransactionRunnable(this))
    }

    fun delete(id: Long) {
        WarningDatabase.getDatabase(mContext)?.getWarningProductDao()?.deleteById(id)?.also {
            Log.d("delete", "delete() called$it")
            // Only a positive deleted count updates the view, so deleting a missing id changes
            // nothing on screen.
            if (it > 0) {
                getView()?.run { onItemDeleted(id) }
            }
        }
    }

    fun loadProducts(loadMore: Boolean) {
        val shopId = RootApplication.getIxsaliaPreferenceManager().getShopId()
        if (loadMore) {
            currentPage++
        } else {
            currentPage = 0
        }
        // Pages hold 50 rows: the second load-more after a reset has currentPage 2 and offset 100.
        val results = WarningDatabase.getDatabase(mContext)?.getWarningProductDao()?.queryPage(shopId, currentPage * 50, 50)
        if (results != null) {
            if (loadMore) {
                getView()?.run {
                    addData(results)
                }
            } else {
                getView()?.run {
                    setData(results)
                }
            }
            getView()?.run {
                // A full page means more may exist, so a last page of exactly 50 rows leads to one
                // further, empty load.
                setHasMore(results.size >= 50)
            }
        }
    }

    companion object {

        @JvmStatic
        fun viewOf(s: StockWarningPresenter) = s.getView()

    }

}
