/*
 * Moshi-parsed payload carrying the default advert image string.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AdvertDefaultImage(
    val default_ad_image: String
) : Serializable
