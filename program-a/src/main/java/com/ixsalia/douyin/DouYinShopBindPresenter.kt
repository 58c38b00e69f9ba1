/*
 * Runs the bind-status request off the view, tied to the activity's lifecycle. The callable runs
 * inside an Observable composed with bindUntilEvent(DESTROY), so the stream ends when the activity
 * is destroyed. The two consumers get the presenter rather than the view. They look the view up
 * through getViewOf when they run.
 */
package com.ixsalia.douyin

import android.annotation.SuppressLint
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.util.network.entity.LqkDataNullResponse
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable

open class DouYinShopBindPresenter(view: DouYinShopBindView) :
    BasePresenter<DouYinShopBindView>(view) {

    @SuppressLint("CheckResult")
    fun getBindStatus() {
        // The loading view is shown before subscribing, and the success or error consumer hides it
        // again.
        view?.showLoadingView()
        Observable.fromCallable(BindStatusCallable).compose(view?.bindUntilEvent<LqkDataNullResponse<String>>(ActivityEvent.DESTROY)).let {
            it.applySchedulers()
                .subscribe(
                    BindStatusSuccessConsumer(this@DouYinShopBindPresenter),
                    BindStatusErrorConsumer(this@DouYinShopBindPresenter)
                )
        }
    }

    /**
     * Lets the consumer classes reach the presenter's current view, which may be null.
     */
    companion object {
        //需要给成员方法加上注解@JvmStatic，表示它是静态的。如果没有添加这个注解，就只能通过伴生对象访问。
        @JvmStatic
        fun getViewOf(presenter: DouYinShopBindPresenter): DouYinShopBindView? {
            return presenter.view
        }
    }
}
