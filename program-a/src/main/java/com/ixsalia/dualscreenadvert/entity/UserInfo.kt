/*
 * Holds a user's address, mobile number, numeric region codes and registration status; only the
 * two status text fields may be null.
 */
package com.ixsalia.dualscreenadvert.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UserInfo(
    val address: String,
    val area: Int,
    val city: Int,
    val mobile: String,
    val province: Int,
    val user_register_status: Int,
    val user_register_status_desc: String?,
    val user_register_unpass_message: String?
): Serializable
