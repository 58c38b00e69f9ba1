/*
 * On each interval tick, resends the stored payment request through PollController.configure while
 * the polling subscription is live.
 */
package com.ixsalia.order.poll

import com.ixsalia.log.PaymentProcessLog
import io.reactivex.functions.Consumer

internal object StatusPollConsumer : Consumer<Long> {
    override fun accept(t: Long) {
        // Skips the tick when mDisposable is null or already disposed, for example after stop.
        PollController.mDisposable?.takeIf { !it.isDisposed }?.let {
            PaymentProcessLog.append("轮询", "发起订单状态查询")
      // These !! reads depend on setParams having been called first.
      PollController.configure(
          PollController.context!!,
          PollController.params!!,
          PollController.url!!,
          PollController.payment,
          PollController.callback!!
      )
        }
    }

}
