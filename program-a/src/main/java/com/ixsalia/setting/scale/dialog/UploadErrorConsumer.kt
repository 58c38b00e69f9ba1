/*
 * Reports any upload exception to the callback as a failure with error code zero, dropping the
 * throwable's message.
 */
package com.ixsalia.setting.scale.dialog

import io.reactivex.functions.Consumer

/**
 * RxJava consumer: error during upload.
 */
internal class UploadErrorConsumer(
    private val callback: (Boolean, Int) -> Unit
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        callback(false, 0)
    }
}
