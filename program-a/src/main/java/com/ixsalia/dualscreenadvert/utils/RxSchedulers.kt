/*
 * Extension that subscribes an Observable on the IO scheduler and delivers its emissions on the
 * Android main thread.
 */
package com.ixsalia.dualscreenadvert.utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 切换线程执行
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> {
    return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
