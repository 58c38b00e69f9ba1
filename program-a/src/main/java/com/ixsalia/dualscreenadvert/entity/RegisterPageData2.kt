/*
 * Registration payload built by RegisterPageData2JsonAdapter, where only wechat_qrcode_image is
 * non-null and exp defaults to 0.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RegisterPageData2(
    val exp: Int? = 0,
    val day_settlement: DaySettlement?,
    val user_register_status: Int?,
    val wechat_qrcode_image: String
    ) : Serializable {
}
