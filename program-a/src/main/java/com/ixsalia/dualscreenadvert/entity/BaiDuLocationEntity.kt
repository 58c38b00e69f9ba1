/*
 * Holds eight location fields as strings for JSON mapping and Java serialization; the no-argument
 * constructor fills every field with an empty string.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BaiDuLocationEntity(
    val longitude: String,
    val latitude: String,
    val province: String,
    val city: String,
    val area: String,
    val street: String,
    val address: String,
    val poi: String
) : Serializable {
    constructor() : this("", "", "", "", "", "", "", "")
}
