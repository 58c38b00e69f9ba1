/*
 * Turns an error from registerDevice's stream into a failed callback carrying the throwable's
 * message or an empty string, code 0 and messageRef's text.
 */
package com.ixsalia.util.device

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class RegisterErrorConsumer internal constructor(private val callback: (Boolean, String, Int, String) -> Unit, private val messageRef: Ref.ObjectRef<String>) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callback(false, throwable.message ?: "", 0, messageRef.element)
    }
}
