/*
 * Pairs a name with a URL; Moshi converts it through RequestUrlJsonAdapter.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RequestUrl(val name: String, val url: String) : Serializable
