/*
 * Holds one ad material's width, height, showTime, title and url as a JSON-mapped serializable
 * value.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AdMaterial(
    val height: Int,
    val showTime: Int,
    val title: String,
    val url: String,
    val width: Int
) : Serializable
