/*
 * Reports any error that reaches the end of the scheduler's interval stream to TrackLogger.
 */
package com.ixsalia.product.scheduler

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        TrackLogger.reportException(throwable)
    }
}
