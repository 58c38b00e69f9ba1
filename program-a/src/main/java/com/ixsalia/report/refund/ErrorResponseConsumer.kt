/*
 * Rx error consumer that discards the throwable and sends a failed LqkResponse, with code 0 and an
 * empty message, to the callback's onSuccess2.
 */
package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer

internal class ErrorResponseConsumer<T>(private val callback: NetworkCallBack) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callback.onSuccess2(LqkResponse(false, 0, ""))
    }
}
