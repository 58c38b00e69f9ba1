/*
 * Error handler of queryRegion; it only writes the stack trace.
 */
package com.ixsalia.print.dualscreen

import io.reactivex.functions.Consumer

internal object TripleErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
