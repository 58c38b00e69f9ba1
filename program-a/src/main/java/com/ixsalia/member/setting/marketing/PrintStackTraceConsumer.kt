/*
 * Stateless singleton error consumer that only prints the throwable's stack trace.
 */
package com.ixsalia.member.setting.marketing

import io.reactivex.functions.Consumer

internal object PrintStackTraceConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
