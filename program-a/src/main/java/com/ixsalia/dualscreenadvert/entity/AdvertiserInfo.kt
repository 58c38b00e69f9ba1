/*
 * Holds the settings for one advertising platform entry. AdvertStrategy.play_strategy holds a list
 * of these, and Moshi reads and writes them.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AdvertiserInfo(
    val platform_id: Int,
    val platform_name: String,
    val play_interval: Int,
    val priority: Int,
    val token: String,
    val channelId: String,
    val status: Int = 0,
    val slotId: String? ,
    val size: String?,
    val requestUrl: List<RequestUrl>?,
    val ad_show_type: Int? = 1
) : Serializable
