/*
 * Reports a read-interval failure and writes a scale log line. Timeouts get their own log text;
 * other errors have their message appended.
 */
package com.ixsalia.scale

import com.ixsalia.log.TrackLogger
import java.util.concurrent.TimeoutException

internal class InitReadErrorRunnable(private val throwable: Throwable) : Runnable {
    override fun run() {
        TrackLogger.reportException(throwable)
        if (throwable is TimeoutException) {
            NewScaleModel.writeLog("initReadInterval超时")
        } else {
            NewScaleModel.writeLog("initReadInterval异常：" + throwable.message)
        }
    }
}
