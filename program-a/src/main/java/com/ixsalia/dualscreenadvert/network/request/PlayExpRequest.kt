package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Request body of the play-exposure report.
 */
@JsonClass(generateAdapter = true)
data class PlayExpRequest(
    val exp: Int
) : Serializable
