/*
 * Request body carrying a platform id and image URL for Moshi.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CheckShowTakePhotoRequest(
    val platformId: Int,
    val imageUrl: String
) : Serializable
