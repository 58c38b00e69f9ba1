/*
 * Runs the given callback only when a no-data network response reports result true; failed
 * responses are dropped without logging.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkNoDataResponse
import io.reactivex.functions.Consumer

class SuccessCallbackConsumer<T>(private val callback: () -> Unit) : Consumer<LqkAdvertNetWorkNoDataResponse> {

    override fun accept(advertUsedNetWorkResponse: LqkAdvertNetWorkNoDataResponse) {
        if (advertUsedNetWorkResponse.result) {
            callback.invoke()
        }
    }
}
