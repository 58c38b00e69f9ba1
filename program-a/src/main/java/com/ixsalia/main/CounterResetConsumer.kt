/*
 * When an Rx subscription starts, zeroes the shared TimeIntervalSingle counter and stores the
 * disposable in TimeIntervalSingle.
 */
package com.ixsalia.main

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object CounterResetConsumer : Consumer<Disposable> {
    @Throws(Exception::class)
    override fun accept(disposable: Disposable?) {
        TimeIntervalSingle.count = 0
        TimeIntervalSingle.mDisposable = disposable
    }

}
