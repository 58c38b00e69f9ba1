/*
 * Runs order-status polling and a local wait timeout for a payment request. setParams stores the
 * request inputs. start subscribes to an interval on the io scheduler, and StatusPollConsumer
 * resends the request through configure on every tick. scheduleTimeout starts a one-shot 10-second
 * timer whose TimeoutObserver stops polling and reports a timeout. mDisposable and timerDisposable
 * are the shared handles that stop uses to end both.
 */
package com.ixsalia.order.poll

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.log.PaymentProcessLog
import com.ixsalia.pay.request.PayRequestSender
import com.ixsalia.pay.request.PayResultCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object PollController : PayRequestSender(), PayRequestObserver {
    /**
     * Handle of the timeout timer, written by TimeoutObserver.onSubscribe and read by
     * disposeTimer.
     */
    private var timerDisposable: Disposable? = null
    /**
     * 上次支付请求的参数
     */
    internal var params: HashMap<String, String>? = null
    /**
     * 上次支付请求的上下文
     */
    internal var context: Context? = null
    /**
     * 上次支付请求的回调（支付结果处理）
     */
    internal var callback: PayResultCallback? = null
    /**
     * 上次支付请求的接口地址
     */
    internal var url: String? = null
    /**
     * 上次支付请求的交易金额
     */
    internal var payment: Long = 0
    /**
     * Handle of the polling interval, written by DisposableSetter on subscribe; StatusPollConsumer
     * skips ticks once it is disposed.
     */
    var mDisposable: Disposable? = null

    /**
     * 启动轮询
     */
    private fun startPolling(): Disposable {
        // 轮询间隔5秒
      val interval = 5000L
        // Disposes any earlier interval so that a repeated start replaces the previous poll
        // instead of adding a second one.
        timerCancel()
        // The first tick comes 5 s after subscribing and then every 5 s, so the first status query
        // goes out at 5 s and the next at 10 s.
        return Observable.interval(interval, interval, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(DisposableSetter)
            .observeOn(Schedulers.io())
            .subscribe(StatusPollConsumer)
    }

    /**
     * 销毁当前计时器（供等待超时兜底使用）
     */
    fun disposeTimer() {
        if (null != timerDisposable && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
    }

    /**
     * 记录本地等待超时计时器的 Disposable，供 [disposeTimer] 统一停止
     */
    fun setTimerDisposable(d: Disposable?) {
        timerDisposable = d
    }

    /**
     * 开始轮询
     */
    override fun start() {
        PaymentProcessLog.append("轮询", "启动订单状态轮询")
        startPolling()
    }

    /**
     * 停止轮询
     */
    override fun stop() {
        PaymentProcessLog.append("轮询", "停止订单状态轮询")
        // Ends both the timeout timer and the polling interval; each step does nothing when its
        // handle is null or already disposed.
        disposeTimer()
        timerCancel()
    }

    /**
     * 销毁当前计时器
     */
    fun timerCancel() {
        if (null != mDisposable && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }

    /**
     * 设置支付参数
     */
    override fun setParams(context: Context, hmParas: java.util.HashMap<String, String>, callback: PayResultCallback, url: String, payment: Long) {
        // Must run before start, because StatusPollConsumer reads context, params, url and
        // callback with !! and throws if any is unset.
        this.context = context
        this.params = hmParas
        this.callback = callback
        this.url = url
        this.payment = payment
    }

    /**
     * 发送请求
     */
    override fun configure(context: Context, hmParas: HashMap<String, String>, url: String, payment: Long, callback: PayResultCallback) {
        sendRequest(context, hmParas, url, payment, callback)
    }

    /**
     * 启动本地等待超时兜底计时
     */
    fun scheduleTimeout(callback: PayResultCallback?, orderNo: String, payment: Long) {
        // Drops any earlier timeout so that only the latest order's timer can fire.
        disposeTimer()
        PaymentProcessLog.append("轮询", "启动本地等待计时，${describeTimeout()}后仍无最终结果则按超时兜底")
        // The 10 * 1000 ms delay has to match the text returned by describeTimeout; the result is
        // delivered on the main thread, where the callback runs.
        Observable.timer(10 * 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TimeoutObserver(callback, orderNo, payment))
    }

    private fun describeTimeout(): String {
        return "10秒"
    }
}
