/*
 * Describes one slot by its id, width, height and type; "slot-id" maps to slotId.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Slots(
    @Json(name = "slot-id") val slotId: String,
    val width: Int,
    val height: Int,
    val type: String
)
