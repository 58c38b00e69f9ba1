/*
 * Loads the failed sends of one SMS task a page at a time, either replacing or extending the
 * view's list. A page counter is kept between calls, and each request shows the wait indicator
 * until the request ends.
 */
package com.ixsalia.member.setting.marketing

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskFailListEntity
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.toast.JsonUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import com.ixsalia.dualscreenadvert.utils.applySchedulers

class SmsTaskFailPresenter(mContext: Context, val mView: SmsSendTaskFailListView) {
    /**
     * Number of the page last requested; it starts at 1.
     */
    private var currentPage = 1

    companion object

    @SuppressLint("CheckResult")
    fun loadData(append: Boolean, id: Long) {
        // When appending, the counter moves to the next page, so after pages 1 and 2 the next call
        // asks for 3, while a fresh load resets it to 1.
        if (append) {
            currentPage++
        } else {
            currentPage = 1
        }
        Observable.fromCallable {
            val params = HashMap<String, Any?>()
            params["page"] = currentPage
            // Twenty rows are asked for on each page.
            params["pageSize"] = 20
            params["id"] = id

            val networkClient = NetworkClient()
            networkClient.post(networkClient.buildContent(params), ServerUrls.failedSendList(), 1)
        }
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .doOnSubscribe { mView.showWaitLoading() }
                .doOnTerminate { mView.hideWaitLoading() }
                .subscribe({
                    // A response that reports failure changes nothing in the view.
                    if (it.getIsSuccess()) {
                        val list = JsonUtils.parseList(it.message, SmsSendTaskFailListEntity::class.java)
                        if (append) {
                            mView.addData(list)
                        } else {
                            mView.setData(list)
                        }
                    }

                }, {
                    // A thrown error only prints its stack trace; the view is not told.
                    it.printStackTrace()
                })
    }
}
