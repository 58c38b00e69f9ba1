package com.ixsalia.print.dualscreen

import io.reactivex.a.g

internal object TripleErrorConsumer : g<Throwable> {
    override fun accept(throwable: Throwable) {
        // Receives failures from queryRegion and only prints the stack trace.
        throwable.printStackTrace()
    }

}
