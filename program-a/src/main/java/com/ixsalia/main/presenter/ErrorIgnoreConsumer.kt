package com.ixsalia.main.presenter

import io.reactivex.a.g

/**
 * Drops every Throwable, so a failed lookup never reaches productView.
 */
internal object ErrorIgnoreConsumer : g<Throwable> {
    override fun accept(t: Throwable) {
    }
}
