/*
 * An RxJava Consumer that forwards each emitted String, unchanged, to the callback's onSuccess.
 */
package com.ixsalia.util.network

import com.ixsalia.util.network.util.StringCallBack
import io.reactivex.functions.Consumer

internal class ResponseTextAltConsumer(private val callback: StringCallBack) : Consumer<String> {

    override fun accept(t: String) {
        callback.onSuccess(t)
    }
}
