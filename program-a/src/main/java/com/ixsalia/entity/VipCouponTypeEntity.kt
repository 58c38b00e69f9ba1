package com.ixsalia.entity

/**
 * 会员券类型
 */
data class VipCouponTypeEntity(
    val vipCouponTypeID: Long, // 会员券类型ID
    val vipCouponTypeIconID: Int, // 会员券类型图标
    val vipCouponTypeName: String // 会员券类型名称
)
