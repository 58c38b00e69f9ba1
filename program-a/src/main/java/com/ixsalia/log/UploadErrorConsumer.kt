/*
 * Receives errors from the asynchronous track-log upload and does nothing with them.
 */
package com.ixsalia.log

import io.reactivex.functions.Consumer

internal object UploadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
