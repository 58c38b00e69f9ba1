/*
 * Ad response payload holding a request id, an ad key that defaults to 0, nested string lists for
 * tracking, and one material.
 */
package com.ixsalia.dualscreenadvert.advert.jdmoemdia

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class JdMomediaResultData (
    val request_id: String?,
    val ad_key: Int = 0,
    val ad_tracking: ArrayList<ArrayList<String>>?,
    val material: MaterialEntry?
): Serializable
