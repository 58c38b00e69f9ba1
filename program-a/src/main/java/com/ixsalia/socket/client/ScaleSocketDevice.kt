package com.ixsalia.socket.client

import com.ixsalia.socket.SocketManager
import com.ixsalia.util.network.entity.LqkResponse

/**
 * Scales reached through the local device service: the latest reading of one of them.
 */
object ScaleSocketDevice {

    /** The service's answer for the device; its message carries the scale's raw frame. */
    @Throws(Exception::class)
    fun fetchDeviceInfo(device: String): LqkResponse {
        return SocketManager.queryDeviceInfo(device)
    }
}
