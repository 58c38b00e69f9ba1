package com.ixsalia.log

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Device facts that the login tracking records.
 */
object LQKUtilFun {

    /**
     * The hardware serial number; from Android 8 it needs the phone-state permission and throws
     * without it (the caller logs that).
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @Suppress("DEPRECATION")
    fun getSerial(context: Context): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL

    /**
     * Screen size in pixels, density and scaled density, as JSON text.
     */
    fun getScreenProperty(context: Context): String {
        val metrics = context.resources.displayMetrics
        return JSONObject()
            .put("width", metrics.widthPixels)
            .put("height", metrics.heightPixels)
            .put("density", metrics.density.toDouble())
            .put("densityDpi", metrics.densityDpi)
            .put("scaledDensity", metrics.scaledDensity.toDouble())
            .toString()
    }
}
