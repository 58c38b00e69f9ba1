/*
 * Reply holding result flag, message number and message, without data.
 */
package com.ixsalia.dualscreenadvert.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LqkAdvertNetWorkNoDataResponse(
  val result: Boolean,
  val msg_no:Int,
  val message:String
)
