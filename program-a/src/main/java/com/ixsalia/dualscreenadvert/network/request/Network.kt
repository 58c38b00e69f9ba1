/*
 * A pair of connection and operator type strings, both required by NetworkJsonAdapter.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Network(
        val connection_type: String,
        val operator_type: String
) : Serializable
