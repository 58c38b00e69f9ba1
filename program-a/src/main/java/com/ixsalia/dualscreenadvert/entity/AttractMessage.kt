/*
 * Holds two required text fields that Moshi maps from JSON and that Java serialization can store.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AttractMessage(
        // 吸粉文案,  商家会员数量文案
        val attract_register_message: String,
        val authentication_total: String
) : Serializable
