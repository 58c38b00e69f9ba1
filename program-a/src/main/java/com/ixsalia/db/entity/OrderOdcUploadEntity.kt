package com.ixsalia.db.entity

/**
 * 关联的订单实体
 */
data class OrderOdcUploadEntity(
        var id: Long = 0L,
        var orderNo: String,
        var selfConversionOrderNo: String,
        var sProductName: String,
        var fReceived: Double = 0.0,
        var nDateTime: Long = 0,
        var nPhysicalInventoryID: Long? = 0
)
