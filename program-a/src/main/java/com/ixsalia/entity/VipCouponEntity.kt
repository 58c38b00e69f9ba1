package com.ixsalia.entity

/**
 * 会员券实体
 */
data class VipCouponEntity(
    val vipCouponID: Long, // 会员券ID
    val vipCouponName: String, // 会员券名称
    val vipCouponTypeID: Long, // 会员券类型ID
    val vipCouponTime: Long, // 会员券时间
    val triggerActionType: Long, // 触发类型
    var giftBalanceAmount: Double, // 赠送金额
    val description: String, // 会员券描述
    var state: Int, // 会员券状态
    val isRecommend: Boolean // 是否推荐
)
