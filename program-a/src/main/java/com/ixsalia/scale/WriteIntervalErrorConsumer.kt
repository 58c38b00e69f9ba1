/*
 * Write-interval error handler: it reports the throwable, logs its message to the scale log, and
 * prints the stack trace, without retrying.
 */
package com.ixsalia.scale

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal object WriteIntervalErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        TrackLogger.reportException(throwable)
        NewScaleModel.writeLog("initWriteInterval：" + throwable.message)
        throwable.printStackTrace()
    }
}
