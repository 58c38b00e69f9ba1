package com.ixsalia.dualscreenadvert.advert.ruiqi

import com.squareup.moshi.JsonClass

/**
 * 请求参数集实体
 */
@JsonClass(generateAdapter = true)
data class RuiQiRequest(
    val requestId: String,
    val appId: String,
    val appSecret: String,

    val deviceEntry: Device?
)
