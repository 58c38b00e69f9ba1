/*
 * Holds a device's registration fields, each defaulting to an empty string.
 */
package com.ixsalia.aibase.entity

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed during shrinking.
 */
@Keep
data class AiRegisterEntity(
    val snCode: String = "",
    val tenant: String = "",
    val posCode: String = "",
    val deviceSerial: String = ""
)
