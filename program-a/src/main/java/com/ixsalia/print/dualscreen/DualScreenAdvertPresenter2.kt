/*
 * Runs the register screen's three RxJava flows and passes their callbacks to small helper classes
 * that keep this presenter and reach the view through getAttachedView. loadRegisterInfo fetches
 * the page data behind a loading indicator. submitUserInfo sends the form, showing loading and
 * hiding the page while it runs. queryRegion turns a UserInfo's stored region codes into province,
 * city and area entities. Each chain is composed with bindUntilEvent(FragmentEvent.DESTROY), so it
 * ends when the fragment is destroyed.
 */
package com.ixsalia.print.dualscreen

import android.annotation.SuppressLint
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.entity.UserInfo
import com.ixsalia.dualscreenadvert.network.api.ApiService
import com.ixsalia.dualscreenadvert.network.request.SubmitUserInfoRequest
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

/**
 * 将数据查询相关的方法整合到类中，通过订阅者来处理事件结果
 */
class DualScreenAdvertPresenter2(v: RegisterView) : BasePresenter<RegisterView>(v) {

    /**
     * The service is created on first use and then reused by every request from this presenter.
     */
    private val myApi: ApiService by lazy { createService(ApiService::class.java) }

    /**
     * 加载注册用户信息
     */
    fun loadRegisterInfo() {
        myApi.fetchRegisterInfo()
                .compose(getAttachedView()?.bindUntilEvent(FragmentEvent.DESTROY))//绑定FragmentEvent.DESTROY时解除注册
                .applySchedulers()//线程调度
                .doOnSubscribe(ShowLoadingConsumer(this))//显示加载
                .doFinally(HideLoadingAction(this))//关闭加载
                .subscribe(RegisterInfoCallback(this))   //注册用户信息

    }

    /**
     * 用户信息提交
     */
    fun submitUserInfo(submitUserInfoRequest: SubmitUserInfoRequest) {
        // Callback order: SubmitStartConsumer on subscribe, SubmitResultCallback with the
        // response, then SubmitFinallyAction whichever way the request ends.
        myApi.registerUserInfo(submitUserInfoRequest)
                .applySchedulers()//线程调度
                .compose(getAttachedView()?.bindUntilEvent(FragmentEvent.DESTROY))//绑定FragmentEvent.DESTROY时解除注册
                .doOnSubscribe(SubmitStartConsumer(this))
                .doFinally(SubmitFinallyAction(this))
                .subscribe(SubmitResultCallback(this))
    }


    /**
     * 查询区域信息。
     */
    @SuppressLint("CheckResult")
    fun queryRegion(registerInfo: UserInfo) {
        // fromCallable runs RegionQueryCallable only when subscribed. Its Triple goes to
        // RegionResultConsumer and any exception goes to TripleErrorConsumer. Unlike the other two
        // flows, this one shows no loading indicator.
        Observable.fromCallable(RegionQueryCallable(registerInfo))
                .applySchedulers()//线程调度
                .compose(getAttachedView()?.bindUntilEvent(FragmentEvent.DESTROY))//绑定FragmentEvent.DESTROY时解除注册
                .subscribe(RegionResultConsumer(this), TripleErrorConsumer)
    }

    /**
     * Public accessor over getView for the package's helper classes. It can be null, and every
     * helper uses a safe call, so no view means no UI update.
     */
    fun getAttachedView(): RegisterView? = getView()
}
