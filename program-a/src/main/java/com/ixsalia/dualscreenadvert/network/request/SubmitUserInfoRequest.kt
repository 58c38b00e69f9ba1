package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Holds integer province, city and area fields plus address and mobile strings, for Moshi and Java
 * serialization.
 */
@JsonClass(generateAdapter = true)
data class SubmitUserInfoRequest(
    val province: Int,
    val city: Int,
    val area: Int,
    val address: String,
    val mobile: String
) : Serializable
