/*
 * Error handler that only prints the throwable's stack trace.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Consumer

internal object CityErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
