package com.ixsalia.entity

import androidx.annotation.Keep

/**
 * VIP取货记录明细实体类
 */
@Keep
data class VipPickupDetailEntity(
    // 产品名称
    var productName: String = "",

    // 条形码/码值
    var barcode: String = "",

    // 产品ID
    var productId: Long = 0L,

    // 零售价
    var salePrice: Double = 0.0,

    // 操作数量
    var quantity: String = "",

    // 操作时间
    var operationTime: Long = 0L,

    // 操作类型
    var operationType: String = "",

    // 操作人
    var operator: String = ""
)
