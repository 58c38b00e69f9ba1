/*
 * Ad response envelope: code and data may be null, while msg and request_id must be present.
 */
package com.ixsalia.dualscreenadvert.advert.simulation

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Simulation(
        val code: Int?,
        val data: Data?,
        val msg: String,
        val request_id: String
) : Serializable
