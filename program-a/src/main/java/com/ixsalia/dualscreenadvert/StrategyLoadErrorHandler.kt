/*
 * Records a failed strategy load as a tracked info log, appending the throwable's text after
 * "loadStrategy fail".
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.log.TrackLogger
import io.reactivex.functions.Consumer

class StrategyLoadErrorHandler(private val advertManager: AdvertManager) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        TrackLogger.trackInfoLog(advertManager.TAG, "loadStrategy fail$throwable")
    }
}
