package com.ixsalia.log

import android.content.Context
import android.os.Build
import com.ixsalia.db.sync.SyncHelper

/**
 * Device facts sent with logs and device requests.
 */
object AppLogHelper {

    /**
     * The hardware serial number; when it cannot be read (no permission) or is unknown, the
     * device id of the sync is used instead.
     */
    fun getDeviceSn(context: Context): String {
        val serial = try {
            LQKUtilFun.getSerial(context)
        } catch (e: Exception) {
            TrackLogger.trackInfoLog("AppLogHelper", "getSerial failed: ${e.message}")
            null
        }
        return if (serial.isNullOrEmpty() || serial == Build.UNKNOWN) SyncHelper.getDeviceID() else serial
    }

    /** The serial number shown on the scale settings; the same value as [getDeviceSn]. */
    fun getDeviceSerialNumber(context: Context): String = getDeviceSn(context)
}
