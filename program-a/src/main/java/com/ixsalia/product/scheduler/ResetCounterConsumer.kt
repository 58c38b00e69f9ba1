/*
 * Sets CacheScheduler.minuteCount back to 0 when the stream is subscribed, so minute indices
 * restart from zero.
 */
package com.ixsalia.product.scheduler

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object ResetCounterConsumer : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        CacheScheduler.minuteCount = 0
    }
}
