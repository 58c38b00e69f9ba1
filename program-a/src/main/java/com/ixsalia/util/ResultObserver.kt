/*
 * Receives the fetched values from requestWithDelay. On subscribe it writes the subscription and
 * start time onto the timer, then passes each value to onSuccess.
 */
package com.ixsalia.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ResultObserver<T> internal constructor(private val requestTimer: RequestTimer, private val callback: RequestTimer.FetchCallback<T>, private val startTimeMillis: Long) : Observer<Any> {

    override fun onSubscribe(disposable: Disposable) {
        requestTimer.disposable = disposable
        requestTimer.startTime = startTimeMillis
    }

    override fun onNext(value: Any) {
        callback.onSuccess(value as T)
    }

    /**
     * Errors such as a fetchValue exception end the stream without notifying the callback.
     */
    override fun onError(e: Throwable) {}

    override fun onComplete() {}
}
