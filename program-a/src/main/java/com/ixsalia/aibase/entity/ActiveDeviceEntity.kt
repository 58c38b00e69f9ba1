package com.ixsalia.aibase.entity

import androidx.annotation.Keep

/**
 * 用于激活设备
 */
@Keep
data class ActiveDeviceEntity (
    // 设备sn
    val snCode: String = "",
    // 设备所属客户
    val tenant: String = "",
    val posCode: String = ""
)
