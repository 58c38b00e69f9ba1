package com.ixsalia.dualscreenadvert.utils

import android.content.Context

/**
 * 双屏状态
 */
object DualScreenUtils {

    /**
     * True while a presentation (second) display is attached and the stored advert switch is on.
     */
    @JvmStatic
    fun isDualScreenEnabled(context: Context): Boolean {
        return DeviceInfo.getPresentationDisplay(context) != null &&
                AdvertPreferences.getBoolean2("playDualScreenAdvert", true, true)
    }
}
