/*
 * Holds a shop's id, name, type, industry text and address parts; every property is non-null and
 * Java-serializable.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShopInfo(
       val _id: Long,
       val shopName: String,
       val shopType: Int,
       val shopIndustrys: String,
       val province: String,
       val city: String,
       val district: String,
       val shopAddress: String
) : Serializable
