/*
 * Reports any stream error from registerDeviceBasic as a failure with the throwable's message, or
 * an empty string, and code 0.
 */
package com.ixsalia.util.device

import io.reactivex.functions.Consumer

internal class SendErrorConsumer internal constructor(private val callback: (Boolean, String, Int) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callback(false, throwable.message ?: "", 0)
    }
}
