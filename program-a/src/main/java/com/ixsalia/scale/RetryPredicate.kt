/*
 * Retry predicate for scale streams. Every error is reported, and a retry is allowed only when the
 * message is exactly "retry"; in that case all scale state is reset first.
 */
package com.ixsalia.scale

import com.ixsalia.log.TrackLogger
import com.ixsalia.util.StringUtils
import io.reactivex.functions.Predicate
import java.util.Objects

internal object RetryPredicate : Predicate<Throwable> {
    override fun test(throwable: Throwable): Boolean {
        TrackLogger.reportException(throwable)
        var retry = false
        NewScaleModel.writeLog("RETRY " + throwable.message)
        // A null message, or any other text (including a different case), returns false, so the
        // error passes downstream.
        if (!StringUtils.isNull(throwable.message) && Objects.equals("retry", throwable.message)) {
            NewScaleModel.writeLog("RETRY")
            NewScaleModel.resetAll(2, "NewScaleModel")
            retry = true
        }
        return retry
    }
}
