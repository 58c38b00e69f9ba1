/*
 * Error consumer for the download stream: it reports the throwable to TrackLogger and then prints
 * its stack trace.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

internal object DownloadErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        TrackLogger.reportException(throwable)
        throwable.printStackTrace()
    }
}
