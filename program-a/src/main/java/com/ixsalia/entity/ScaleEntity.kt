/*
 * Immutable holder for scale settings: two on/off flags, a company type code and an address
 * string.
 */
package com.ixsalia.entity

import androidx.annotation.Keep

@Keep
data class ScaleEntity(
    val isOpenWeigh: Boolean,
    /**是否开了称*/
    val isOpenPosScale: Boolean,
    /**电子标签的公司类型*/
    val scaleCompanyType: Int,
    /**获取电子称的链接地址*/
    val scaleCompanyAddress: String
)
