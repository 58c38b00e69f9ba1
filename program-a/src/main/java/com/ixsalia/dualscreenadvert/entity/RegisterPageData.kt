/*
 * Moshi-generated data class in which attract_message and wechat_qrcode_image are non-null and exp
 * defaults to 0.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RegisterPageData(
    val exp: Int? = 0,
    val attract_message: AttractMessage,
    val day_settlement: DaySettlement?,
    val user_info: UserInfo?,
    val wechat_qrcode_image: String
    ) : Serializable {
}
