/*
 * Logs and reports a failed registration; no flag is saved, so the next `deviceRegister` call
 * tries again.
 */
package com.ixsalia.dualscreenadvert

import com.ixsalia.log.TrackLogger
import com.ixsalia.util.log.AppLogger
import io.reactivex.functions.Consumer

internal class DeviceRegisterErrorConsumer(val advertManager: AdvertManager) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        TrackLogger.trackInfoLog("ADeviceRegister", "advertDeviceResult->Error")
        TrackLogger.reportException(t)
        AppLogger.info(advertManager.TAG, t.toString())
    }
}
