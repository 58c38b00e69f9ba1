/*
 * Carries an ad key, its AdMaterial and the requestId of one response.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Data(
    val adKey: String,
    val adMaterial: AdMaterial,
    val requestId: String
) : Serializable
