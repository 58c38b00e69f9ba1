/*
 * Serializable request body with a udid and a time, both strings.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class JdHeartRequest(
        val udid: String,
        val time: String
) : Serializable
