package com.ixsalia.dualscreenadvert.network

import com.squareup.moshi.JsonClass

/**
 * 基础数据的返回
 */
@JsonClass(generateAdapter = true)
data class LqkAdvertNetWorkResponse<T>(
    val result: Boolean,
    val msg_no:Int,
    val message: String,
    val data: T? = null)
