/*
 * Handles a failed client-online report by logging it, reporting the exception, and writing it to
 * the app log.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.log.TrackLogger
import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * 客户端在线
 */
internal class ClientOnlineErrorConsumer(val advertManager: AdvertManager) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        TrackLogger.trackInfoLog("ADeviceRegister", "clientOnlineResult->Error")
        TrackLogger.reportException(t)
        AppLogger.info(advertManager.TAG, t.toString())
    }
}
