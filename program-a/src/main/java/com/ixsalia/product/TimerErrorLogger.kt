/*
 * Error consumer that logs a failed warning timer at info level under the AutomaticWarning tag,
 * with its throwable.
 */
package com.ixsalia.product

import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

internal object TimerErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.info("AutomaticWarning", "Timer failed", error)
    }
}
