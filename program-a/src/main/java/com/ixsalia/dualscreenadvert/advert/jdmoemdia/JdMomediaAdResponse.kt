/*
 * Generic response envelope pairing a numeric code and message with an optional payload of type T.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class JdMomediaAdResponse<T>(
    val code: Int,
    val msg: String,
    val data: T?
): Serializable
