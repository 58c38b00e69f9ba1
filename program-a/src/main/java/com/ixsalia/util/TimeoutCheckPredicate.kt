/*
 * Example: with startTime 1000 and delayMillis 5000, a tick at 5999 passes, while a tick at 6000
 * is dropped and triggers onTimeout.
 */
package com.ixsalia.util

import io.reactivex.functions.Predicate

// 自 startTime 起超过 delayMillis 时回调 onTimeout 并返回 false
internal class TimeoutCheckPredicate<T>(private val requestTimer: RequestTimer, private val delayMillis: Long, private val fetchCallback: RequestTimer.FetchCallback<T>) : Predicate<Long> {

    override fun test(index: Long)= (System.currentTimeMillis() - requestTimer.startTime < delayMillis).also {
        if (!it) {
            fetchCallback.onTimeout()
        }
    }
}
