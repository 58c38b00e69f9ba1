/*
 * Error consumer that only prints the throwable's stack trace.
 */
package com.ixsalia.print.selflabel.presenter

import io.reactivex.functions.Consumer

internal object RemoteDownloadErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
