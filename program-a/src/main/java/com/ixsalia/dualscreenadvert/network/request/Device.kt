/*
 * Request part pairing a ScreenSize with a Udid, serializable and JSON-mapped.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Device(
    val screen_size: ScreenSize,
    val udid: Udid
) : Serializable
