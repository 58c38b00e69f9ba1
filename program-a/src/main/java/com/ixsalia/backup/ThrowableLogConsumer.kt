/*
 * RxJava error consumer that prints the stack trace of each throwable.
 */
package com.ixsalia.backup

import io.reactivex.functions.Consumer

internal object ThrowableLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
