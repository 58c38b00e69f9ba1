/*
 * Loads pages of SMS send tasks and keeps the page number that the query reads. A fresh load
 * resets to page 1 and a load-more advances the page first. The query reads currentPage only when
 * it runs, so the page is already set before subscribing.
 */
package com.ixsalia.member.setting.marketing

import android.annotation.SuppressLint
import android.content.Context
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import com.ixsalia.dualscreenadvert.utils.applySchedulers

class SmsTaskListPresenter (
        mContext: Context,
        val mView: SmsSendTaskListView
) {
    /**
     * Only this presenter changes it, and SmsTaskPageQueryCall reads it for the page parameter.
     */
    internal var currentPage = 1
        private set

    @SuppressLint("CheckResult")
    fun loadSmsTasks(isLoadMore: Boolean, type: String?, status: Int?) {
        if (isLoadMore) {
            ++currentPage
        } else {
            currentPage = 1
        }

        // The request is dropped when the activity is destroyed. The loading UI shows on subscribe
        // and hides on termination, and errors go to PrintStackTraceConsumer.
        Observable.fromCallable(SmsTaskPageQueryCall(this, type, status))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .doOnSubscribe(ShowWaitLoadingConsumer(this))
                .doOnTerminate(HideWaitLoadingAction(this))
                // A failed load-more gives its page back, so the next attempt asks for it again.
                .doOnNext { if (!it.getIsSuccess() && isLoadMore && currentPage > 1) --currentPage }
                .doOnError { if (isLoadMore && currentPage > 1) --currentPage }
                .subscribe(
                        SmsTaskListResultConsumer(this, isLoadMore),
                        PrintStackTraceConsumer
                )
    }

    companion object
}
