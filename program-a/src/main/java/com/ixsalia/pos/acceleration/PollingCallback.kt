/*
 * Runs on each timer tick and makes the activity query the payment result again; the tick count is
 * not used.
 */
package com.ixsalia.pos.acceleration

import com.ixsalia.util.RequestTimer

/**
 * 轮询支付结果的回调，通知 Activity 主动查询
 */
internal class PollingCallback(private val activity: AccelerationPackageBuyActivity) : RequestTimer.TickListener {
    override fun onTick(times: Long) {
        activity.queryPayResult()
    }
}
