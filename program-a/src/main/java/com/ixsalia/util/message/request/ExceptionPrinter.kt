/*
 * Prints stack traces only for Exception instances; Errors and other Throwables are ignored.
 */
package com.ixsalia.util.message.request

import io.reactivex.functions.Consumer

internal object ExceptionPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (t is java.lang.Exception) {
            t.printStackTrace()
        }
    }
}
