package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Holds android_id, imei and device_id strings for Moshi and Java serialization.
 */
@JsonClass(generateAdapter = true)
data class Udid(val android_id: String, val imei: String, val device_id: String) : Serializable
