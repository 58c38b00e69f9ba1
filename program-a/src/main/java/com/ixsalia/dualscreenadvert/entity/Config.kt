/*
 * Holds one string field, read from JSON by Moshi and Java-serializable.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Config(
  val wechat_qrcode_image: String
) : Serializable
