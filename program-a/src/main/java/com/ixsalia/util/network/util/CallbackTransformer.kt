package com.ixsalia.util.network.util

/**
 * RxJava请求回调汇总
 *
 * 功能要点：
 * 1. 请求发出前统一回调onStart
 * 2. 统一调度请求线程(IO线程中请求,主线程返回数据)
 *
 */
internal class CallbackTransformer<T> constructor(val callback: RequestCallBack) : io.reactivex.p<T, T> {

    /**
     * The element type passes through unchanged; only the scheduling and the start callback are
     * added.
     */
    override fun a(upstream: io.reactivex.k<T>): io.reactivex.k<T> {

        return upstream.b(io.reactivex.f.b_2.Cwa()) // 请求切换到IO线程中去运行
                .a(StartLoadingConsumer<T>(this)) // 请求发出前回调
                .b(io.reactivex.android.b.b_2.mwa()) // 请求发出前的回调在UI线程中运行
                .a(io.reactivex.android.b.b_2.mwa())  // 结果切回到UI线程
    }
}
