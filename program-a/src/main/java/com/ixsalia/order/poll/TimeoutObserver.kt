/*
 * Observes the one-shot timeout timer. It hands the timer's Disposable to PollController so
 * disposeTimer can cancel it early. When the timer fires, it stops polling and passes result
 * "100000" with the order number and amount to the callback.
 */
package com.ixsalia.order.poll

import com.ixsalia.log.PaymentProcessLog
import com.ixsalia.pay.request.PayResultCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TimeoutObserver internal constructor(private val callback: PayResultCallback?, private val orderNo: String,
    private val payment: Long) : Observer<Long> {

  override fun onNext(t: Long) {
    onTimeout(t)
  }

  override fun onSubscribe(d: Disposable) {
    PollController.setTimerDisposable(d)
  }

  fun onTimeout(t: Long) {
    // 本地等待时间到了还没拿到明确返回，就按超时兜底处理。
    PaymentProcessLog.append("轮询", "本地等待计时到期，按超时兜底处理")
    // Stops polling before reporting, so a late status tick cannot follow the timeout result.
    PollController.stop()
    callback?.onPayResult("100000", orderNo, payment)
  }

  override fun onError(e: Throwable) {}
  override fun onComplete() {}
}
