/*
 * Moshi-mapped pair of user name and client unique number strings.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonParametersEntity(
    val userName: String,
    val clientUniqueNumber: String
)
