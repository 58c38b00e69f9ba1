/*
 * An RxJava error Consumer that reports each Throwable to onError as code -1, with text built by
 * ErrorMessages.toErrorMessage.
 */
package com.ixsalia.util.network

import com.ixsalia.util.network.util.ErrorMessages
import com.ixsalia.util.network.util.StringCallBack
import io.reactivex.functions.Consumer

internal class ResponseErrorConsumer(private val callback: StringCallBack) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        callback.onError(-1, ErrorMessages.toErrorMessage(t), t)
    }
}
