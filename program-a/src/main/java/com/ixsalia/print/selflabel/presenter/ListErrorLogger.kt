/*
 * Error consumer for the template list stream; it only prints the stack trace.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Consumer

internal object ListErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
