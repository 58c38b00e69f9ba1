/*
 * Starts the cloud service expiry check by logging the start and running the query call on the io
 * scheduler. Its result or error is delivered on the main thread to the consumers, which drive
 * mView.
 */
package com.ixsalia.cloudservice

import android.annotation.SuppressLint
import com.ixsalia.util.DateUtil
import com.ixsalia.log.TrackLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

/**
 * 云服务相关
 */
class CloudServicePresenter(
    val mView: CloudServiceView
) {

    @SuppressLint("CheckResult")
    fun checkCloudServiceExpiry() {
        TrackLogger.trackInfoLog(
            "login",
            "[登录] 开始云服务到期检查. 当前时间: " + DateUtil.getCurrentTime()
        )
        Observable.fromCallable(CloudServiceCheckCall)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CloudServiceCheckConsumer(this), CloudServiceErrorConsumer)
    }
}
