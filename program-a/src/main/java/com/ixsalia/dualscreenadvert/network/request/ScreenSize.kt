package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Size of the second screen in pixels.
 */
@JsonClass(generateAdapter = true)
data class ScreenSize(
    val width: Int,
    val height: Int
) : Serializable
