/*
 * Moshi model for one ad material: its url, md5, type, title, size, dimensions and show time.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Material(
    val height: Int,
    val material_type: String,
    val md5: String,
    val show_time: Int,
    val size: Int,
    val title: String,
    val url: String,
    val width: Int
):Serializable
