/*
 * Runs phone verification and SMS code sending as one-shot Rx streams. Each stream wraps a
 * callable, stops when the view is destroyed, shows the wait state on subscribe and hides it in
 * doFinally. doFinally fires on success, error or disposal. Results go to consumer classes, which
 * call back into the view through the view property.
 */
package com.ixsalia.cloudservicefee

import android.annotation.SuppressLint
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable

class CloudServiceSmsPresenter(private val mView: CloudServiceSmsView2) {

    val view get() = mView

    /**
     * The returned Disposable is ignored; the lifecycle binding to DESTROY is what ends each
     * stream.
     */
    @SuppressLint("CheckResult")
    fun verifyPhone(phone: String, code: String, bindPhoneLogin: Boolean) {
        Observable.fromCallable(VerifyCodeCallable(phone, code, bindPhoneLogin))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .doOnSubscribe(ShowWaitLoadingConsumer2(this))
                .doFinally(HideWaitLoadingAction2(this))
                .subscribe(VerifyPhoneConsumer(this, phone, bindPhoneLogin), VerifyPhoneErrorConsumer(this))
    }

    @SuppressLint("CheckResult")
    fun sendCode(phone: String) {
        Observable.fromCallable(SendSmsCodeCallable(phone))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .doOnSubscribe(SendCodeShowWaitConsumer(this))
                .doFinally(SendCodeHideWaitAction(this))
                .subscribe(SendCodeResultConsumer(this), SendCodeErrorConsumer(this))
    }
}
