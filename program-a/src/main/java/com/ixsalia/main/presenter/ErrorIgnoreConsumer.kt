/*
 * Consumes and discards any Throwable, giving subscribe a do-nothing error handler.
 */
package com.ixsalia.main.presenter

import io.reactivex.functions.Consumer

internal object ErrorIgnoreConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
