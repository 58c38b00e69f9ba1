/*
 * Moshi model for an ad slot: tracking strings, slot id and its materials.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Data(
    val ad_tracking: List<String>,
    val adslot_id: String,
    val materials: List<Material>
):Serializable
