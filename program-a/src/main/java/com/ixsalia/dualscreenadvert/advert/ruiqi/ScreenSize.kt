package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Size of the second screen in pixels, as the ad request sends it.
 */
@JsonClass(generateAdapter = true)
data class ScreenSize(
    val width: Int,
    val height: Int
) : Serializable
