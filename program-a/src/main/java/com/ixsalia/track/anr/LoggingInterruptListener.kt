/*
 * Logs the interruption that stops the watchdog thread, with its exception, at info level.
 */
package com.ixsalia.track.anr

import com.ixsalia.track.util.LogHelper

/**
 * 被打断时默认的listener的实现
 */
class LoggingInterruptListener internal constructor() : AnrWatchDog.InterruptListener {

    override fun onInterrupted(exception: InterruptedException) {
        LogHelper.info("卡顿监控 中断", exception)
    }
}
