/*
 * Holds a nullable list of AdvertiserInfo entries and a required boolean flag, and can be
 * serialized.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SimulateAdvert(
    val simulateStrategy: List<AdvertiserInfo>?,
    val switch_simulate: Boolean
): Serializable {
}
