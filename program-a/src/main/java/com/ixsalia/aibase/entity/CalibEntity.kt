package com.ixsalia.aibase.entity

import androidx.annotation.Keep

/**
 * 校准信息
 */
@Keep
data class CalibEntity(
    /**区域标定线数据*/
    val startX: Int = 0,  // 起始点X坐标
    val startY: Int = 0,  // 起始点Y坐标

    val endX: Int = 0,    // 结束点X坐标
    val endY: Int = 0
)
