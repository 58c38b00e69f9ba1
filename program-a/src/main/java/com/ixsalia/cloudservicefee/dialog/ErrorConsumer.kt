/*
 * Logs the stack trace of a failed cloud-service check; the dialog stays as it was.
 */
package com.ixsalia.cloudservicefee.dialog

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
