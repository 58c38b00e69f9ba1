/*
 * Holds one ad returned by the service: its id, media url, size, timing, signature and tracking
 * url. Json annotations map hyphenated keys to properties, and the other properties use their own
 * names.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PingXiaoBaoResultData(
    @Json(name = "ad-id") val ad_id: Int,
    @Json(name = "expire-time") val expireTime: String,
    @Json(name = "file-size") val fileSize: Int,
    val height: Int,
    @Json(name = "show-time") val showTime: Int,
    val sign: String,
    @Json(name = "slot-id") val slotId: String,
    @Json(name = "track-url") val track_url: String,
    val type: String,
    val url: String,
    val width: Int
)
