/*
 * Handles the registration reply: it reports the client online when the server's `result` is true,
 * and, while the manager is running, saves the registration flags and fetches the advert strategy.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.dualscreenadvert.network.LqkAdvertNetWorkResponse
import com.ixsalia.dualscreenadvert.utils.AdvertPreferences
import com.ixsalia.log.TrackLogger
import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

internal class DeviceRegisterConsumer(val advertManager: AdvertManager, val shopInfoKey: String, val markKey: String) : Consumer<LqkAdvertNetWorkResponse<Any>> {

    override fun accept(t: LqkAdvertNetWorkResponse<Any>) {
        TrackLogger.trackInfoLog("ADeviceRegister", "advertDeviceResult->$t")
        if (t.result) {
            advertManager.reportClientOnline(1)
        }
        // When paused, no flag is saved, so the next `deviceRegister` registers again.
        if (advertManager.isRunning) {
            if (!AdvertPreferences.getBoolean2(shopInfoKey, false, true)) {
                AdvertPreferences.putBoolean2(shopInfoKey, true, true)
            }
            // With this flag set, later `deviceRegister` calls for the same device and account
            // skip registration.
            AdvertPreferences.putBoolean2(markKey, true, true)
            advertManager.fetchAdvertStrategy()
        }
        AppLogger.warn(advertManager.TAG, t.toString())
    }
}
