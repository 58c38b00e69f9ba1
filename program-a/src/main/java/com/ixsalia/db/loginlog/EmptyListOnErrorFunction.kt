/*
 * RxJava error mapper that reports the throwable through TrackLogger and returns an empty
 * login-log list as the fallback value.
 */
package com.ixsalia.db.loginlog

import com.ixsalia.db.util.TrackLogger
import io.reactivex.functions.Function

internal object EmptyListOnErrorFunction : Function<Throwable, List<LoginLogEntity>> {
    override fun apply(error: Throwable): List<LoginLogEntity> {
        TrackLogger.reportException(error)
        return emptyList()
    }
}
