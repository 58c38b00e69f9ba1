/*
 * Like SilentErrorConsumer, a singleton that discards any throwable passed to it.
 */
package com.ixsalia.report.onlinepay

import io.reactivex.functions.Consumer

internal object SilentErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
