/*
 * Observes scheduleTimeout ticks and stores its subscription on the timer so cancel can stop it.
 */
package com.ixsalia.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TickObserver internal constructor(
        private val requestTimer: RequestTimer,
        private val listener: RequestTimer.TickListener?
) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
        requestTimer.disposable = d
    }

    override fun onNext(aLong: Any) {
        // Interval emits Long values, so this cast holds; a null listener turns each tick into a
        // no-op.
        notifyTick(aLong as Long)
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }

    fun notifyTick(elapsedTime: Long) {
        listener?.onTick(elapsedTime)
    }
}
