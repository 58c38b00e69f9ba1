/*
 * A shared singleton error handler that only prints the stack trace and never tells the view.
 */
package com.ixsalia.supplier.presenter

import io.reactivex.functions.Consumer

internal object StackTraceErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
