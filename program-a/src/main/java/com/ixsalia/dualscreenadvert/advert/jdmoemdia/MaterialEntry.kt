/*
 * Holds one ad material's title, type, width, height, url, show_time and md5. Every property
 * defaults to null or 0, so it can be built with no arguments.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MaterialEntry(
    val title: String? = null,
    val type: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val url: String? = null,
    val show_time: Int = 0,
    val md5: String? = null
) : Serializable
