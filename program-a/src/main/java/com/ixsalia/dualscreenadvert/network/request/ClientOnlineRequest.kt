package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Request body of the client-online report: its operation type.
 */
@JsonClass(generateAdapter = true)
data class ClientOnlineRequest(
    val operateType: Int
) : Serializable
