/*
 * Pairs a device's ScreenSize with its Udid for JSON mapping and serialization.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Device(
    val screenSize: ScreenSize,
    val udid: Udid
) : Serializable
