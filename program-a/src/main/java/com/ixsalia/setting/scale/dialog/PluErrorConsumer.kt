/*
 * Turns a failed PLU fetch into the callback's failure form: false, zero, and the error message or
 * an empty string.
 */
package com.ixsalia.setting.scale.dialog

import io.reactivex.functions.Consumer

/**
 * RxJava consumer: error during PLU fetch.
 */
internal class PluErrorConsumer(
    private val callback: (Boolean, Int, String) -> Unit
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        callback(false, 0, throwable?.message ?: "")
    }
}
