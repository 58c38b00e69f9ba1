/*
 * Pairs advertiser info with a payload of type T; with generateAdapter, Moshi looks up
 * AdvertResponseJsonAdapter for it.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AdvertResponse<out T>(
    val advertiser: AdvertiserInfo,
    val t: T): Serializable
