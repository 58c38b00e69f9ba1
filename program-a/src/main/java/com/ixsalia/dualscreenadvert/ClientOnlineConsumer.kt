/*
 * Logs the server's reply to `reportClientOnline` to both the tracking log and the app log.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

/**
 * 客户端在线
 */
internal class ClientOnlineConsumer(val advertManager: AdvertManager) : Consumer<LqkAdvertNetWorkResponse<Any>> {

    /**
     * Only logs; the reply is not checked and no state changes.
     */
    override fun accept(t: LqkAdvertNetWorkResponse<Any>) {
        TrackLogger.trackInfoLog("ADeviceRegister", "clientOnlineResult->$t")
        AppLogger.warn(advertManager.TAG, t.toString())
    }
}
