/*
 * Error consumer that forwards each throwable to the tracking logger and does nothing else.
 */
package com.ixsalia.scale

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        TrackLogger.reportException(throwable)
    }
}
