/*
 * Request data whose six fields are read and written by JdmomediaRequestJsonAdapter; only device
 * may be null.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class JdmomediaRequest(
        val request_id: String,
        val appid: String,
        val device: Device?,
        val network: Network,
        val times: Int,
        val type: Int
) : Serializable
