package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Whether the shop is monitored, so the second screen shows the take-photo entry (1 yes, 0 no).
 */
@JsonClass(generateAdapter = true)
data class CheckShowTakePhoto(
    val isMonitor: Int
) : Serializable
