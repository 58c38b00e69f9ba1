/*
 * Holds three device identifiers as non-null strings, serializable and mapped to JSON.
 */
package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Udid(

    val androidId: String,// androidId

    val imei: String,

    val mac: String//mac地址
) : Serializable
