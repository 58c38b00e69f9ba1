/*
 * Runs the fee screen's server calls: loading the fee list, requesting a pay URL for a chosen fee,
 * and paying with a recharge number. Each call wraps a Callable in Observable.fromCallable and is
 * cut off when the view reaches DESTROY. Results go to Consumer and Action classes that hold this
 * presenter and call its view.
 */
package com.ixsalia.cloudservicefee

import android.annotation.SuppressLint
import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.util.ToastUtil
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import java.util.Date

class CloudServiceFeePresenter(mView: CloudServiceFeeView) {
    val view: CloudServiceFeeView = mView

    @SuppressLint("CheckResult")
    fun loadFeeList() {
        // FeeListErrorConsumer hides this again when the load fails.
        view.showLoadingView()
        Observable
                .fromCallable(FeeListCallable)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY)).applySchedulers()
                .subscribe(FeeListSuccessConsumer(this),
                        FeeListErrorConsumer(this))
    }

    @SuppressLint("CheckResult")
    fun submitRecharge(currentSelectItem: CloudServiceFee) {
        // Built once from the current time and given both to the request and to
        // PayUrlResponseConsumer, so the view receives the same trade number that was sent.
        val tradeNo = ToastUtil.formatDate(Date())
        Observable
                .fromCallable(RechargeRequestCallable(currentSelectItem, tradeNo))
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY)).applySchedulers()
                .doOnSubscribe(ShowWaitLoadingConsumer(this))
                .doFinally(HideWaitLoadingAction(this))
                .subscribe(PayUrlResponseConsumer(this, tradeNo, currentSelectItem),
                        PayUrlErrorConsumer(this))
    }

    @SuppressLint("CheckResult")
    fun payWithRechargeNo(obtainRechargeNo: String, currentSelectItem: CloudServiceFee) {
        Observable
                .fromCallable(RechargeCallable(currentSelectItem, obtainRechargeNo))
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY)).applySchedulers()
                .doOnSubscribe(RechargeShowWaitConsumer(this))
                .doFinally(RechargeHideWaitAction(this))
                .subscribe(RechargeResultConsumer(this),
                        RechargeErrorConsumer(this))
    }
}
