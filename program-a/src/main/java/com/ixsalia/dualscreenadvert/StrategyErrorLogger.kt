/*
 * Logs each Throwable it receives as an info message under AdvertManager's TAG, using the
 * throwable's toString.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

class StrategyErrorLogger(private val advertManager: AdvertManager) : Consumer<Throwable> {

    override fun accept(token: Throwable) {
        AppLogger.info(advertManager.TAG, token.toString())
    }
}
