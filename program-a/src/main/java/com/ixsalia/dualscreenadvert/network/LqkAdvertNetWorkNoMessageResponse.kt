/*
 * Reply with result flag, message number and optional data of type T.
 */
package com.ixsalia.dualscreenadvert.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LqkAdvertNetWorkNoMessageResponse<T>(
  val result :Boolean,
  val msg_no:Int,
  val data: T? = null)
