/*
 * Makes the source Observable subscribe on the IO scheduler and calls the callback's onStart on
 * the main thread at subscription time. Because doOnSubscribe sits between two subscribeOn calls,
 * onStart and the source run on different threads. Emissions, errors and completion are delivered
 * on the main thread.
 */
package com.ixsalia.util.network.util

/**
 * RxJava请求回调汇总
 *
 * 功能要点：
 * 1. 请求发出前统一回调onStart
 * 2. 统一调度请求线程(IO线程中请求,主线程返回数据)
 *
 */
internal class CallbackTransformer<T> constructor(val callback: RequestCallBack) : io.reactivex.ObservableTransformer<T, T> {

    override fun apply(upstream: io.reactivex.Observable<T>): io.reactivex.Observable<T> {

        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()) // 请求切换到IO线程中去运行
                .doOnSubscribe(StartLoadingConsumer<T>(this)) // 请求发出前回调
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 请求发出前的回调在UI线程中运行
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())  // 结果切回到UI线程
    }
}
