/*
 * Serves the guarantee-period list to a view page by page. It reads from the local cache once a
 * last-update time is stored, and from the server otherwise. currentPage is shared state: loadPage
 * moves it before any read, and the local query turns it into an offset of (currentPage - 1) * 50.
 * Remote results go through GuaranteeLoadConsumer, which refills the cache on refresh and then
 * calls back into loadLocalPageFor.
 */
package com.ixsalia.product.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.product.models.room.CacheDatabase
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

/**
 * 保质期记录的presenter，负责获取和删除保质期记录
 */
@SuppressLint("CheckResult")
class GuaranteePeriodPresenter(v: GuaranteePeriodView, val mContext: Context) : BasePresenter<GuaranteePeriodView>(v) {

    /**
     * Starts at 1. A refresh resets it and each load-more adds one, so the third page reads from
     * offset 100.
     */
    var currentPage = 1
    private fun loadLocalPage(loadMore: Boolean) {
        val db = CacheDatabase.getDatabase(mContext)
        val dao = db?.getGuaranteePeriodDao()
        // Null when no database is available. The stored shop id, offset and page size of 50
        // select one page of rows.
        val list = db?.let { dao?.queryPage(RootApplication.getIxsaliaPreferenceManager().shopId, (currentPage - 1) * 50, 50) }
        // An empty or null page leaves the view unchanged; on load-more it ends the list.
        if ((list?.size ?: 0) > 0 && list != null) {
            if (loadMore) {
                currentView()?.addData(list)
            } else {
                currentView()?.setData(list)
            }
            // A full page of 50 leaves paging open. A shorter page ends it.
            currentView()?.setHasMore(list.size >= 50)
        } else if (loadMore) {
            currentView()?.setHasMore(false)
        }
    }

    /**
     * 当前绑定的view，可能为空
     */
    fun currentView(): GuaranteePeriodView? = getView()

    /**
     * 删除指定记录
     * @param id 记录的id
     */
    fun delete(id: Long) {
        val db = CacheDatabase.getDatabase(mContext)
        val dao = db?.getGuaranteePeriodDao()
        val changed = db?.let { dao?.deleteById(id) }
        // Only a positive row count reaches the view, so a missing database or an unknown id
        // changes nothing on screen.
        if ((changed ?: 0) > 0) {
            currentView()?.onDeleted(id)
        }
    }

    /**
     * 加载页面
     * @param loadMore 加载更多-true，刷新-false
     */
    fun loadPage(loadMore: Boolean) {
        updatePage(loadMore)
        // A stored update time means the cache was filled by a refresh, so reads stay local. An
        // empty one sends the request to the server.
        if (!TextUtils.isEmpty(RootApplication.getIxsaliaPreferenceManager().lastUpdateTime)) {
            loadLocalPage(loadMore)
        } else {
            fetchRemotePage(loadMore)
        }
    }

    /**
     * 从服务器获取数据
     * @param loadMore true 加载更多
     */
    fun fetchRemotePage(loadMore: Boolean) {
        // The stream ends with the view's DESTROY_VIEW event. Success and failure are handled by
        // the consumer classes, which report back through currentView().
        Observable.fromCallable(ProductPageCallable(this@GuaranteePeriodPresenter))
                .compose(currentView()?.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .doOnSubscribe(ShowProductPageLoadingConsumer(this@GuaranteePeriodPresenter))
                .doFinally(HideProductPageLoadingAction(this@GuaranteePeriodPresenter))
                .subscribe(GuaranteeLoadConsumer(this@GuaranteePeriodPresenter, loadMore), GuaranteeErrorConsumer(this@GuaranteePeriodPresenter))
    }

    fun updatePage(loadMore: Boolean) {
        if (loadMore) {
            currentPage++
        } else {
            currentPage = 1
        }
    }

    /**
     * 加载本地页面
     * @param loadMore 加载更多
     */
    fun loadLocalPageFor(loadMore: Boolean) {
        // Public entry used by GuaranteeLoadConsumer after a refresh. It reads the page that
        // loadPage already set in currentPage.
        loadLocalPage(loadMore)
    }
}
