/*
 * Holds the top-level ad response: a numeric code, an info string and its Data payload.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RuiQiAdResponse(
    val code: Int,
    val `data`: Data,
    val info: String
) : Serializable
