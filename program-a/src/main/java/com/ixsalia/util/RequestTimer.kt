/*
 * Runs RxJava interval timers on the io scheduler and delivers their results on the Android main
 * thread. The observers store the live subscription and start time in disposable and startTime, so
 * cancel can stop the timer. requestWithDelay polls fetchValue once per period and checks the time
 * elapsed since startTime; scheduleTimeout only reports tick counts.
 */
package com.ixsalia.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import java.util.concurrent.TimeUnit

class RequestTimer {

    /**
     * Each observer overwrites this on subscribe, so starting a second timer loses the handle to
     * the first.
     */
    internal var disposable: Disposable? = null
    /**
     * TimeoutCheckPredicate measures elapsed time from this value, which ResultObserver sets on
     * subscribe.
     */
    internal var startTime: Long = 0

    interface FetchCallback<T> {
        fun onSuccess(result: T)
        fun onTimeout()
        @Throws(JSONException::class)
        fun fetchValue(): T
    }

    fun cancel() {
        if (null != disposable && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        startTime = 0
    }

    /**
     * After delayMillis has passed, each tick is dropped and onTimeout is called again until
     * cancel disposes the stream. A fetchValue exception ends the stream through onError.
     */
    fun <T> requestWithDelay(timeout: Long, timeUnit: TimeUnit, fetchCallback: FetchCallback<T>, delayMillis: Long, startTime: Long) {
        Observable.interval(timeout, timeUnit, Schedulers.io())
                .filter(TimeoutCheckPredicate(this@RequestTimer, delayMillis, fetchCallback))
                .map(FetchMapper<T, Any>(fetchCallback))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultObserver(this@RequestTimer, fetchCallback, startTime))
    }

    /**
     * The listener receives 0, 1, 2 and so on, one value per delay period; these are tick counts,
     * not milliseconds.
     */
    fun scheduleTimeout(delay: Long, timeUnit: TimeUnit, listener: TickListener?) {
        Observable.interval(delay, timeUnit, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TickObserver(this@RequestTimer, listener))
    }

    interface TickListener {
        fun onTick(elapsedTime: Long)
    }
}
