/*
 * Decoded ad reply holding a status code, a message and an optional list of results.
 */
package com.ixsalia.dualscreenadvert.advert.pxb

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PingXiaoBaoAdResponse(
    val code: Int,
    val message: String,
    val payload: List<PingXiaoBaoResultData>?,
) : Serializable {

}
