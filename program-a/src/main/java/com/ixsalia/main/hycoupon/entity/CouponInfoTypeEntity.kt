package com.ixsalia.main.hycoupon.entity

import androidx.annotation.Keep

/**
 * discount is in tenths: 8.0 means paying 80%.
 */
@Keep
data class CouponInfoTypeEntity(
    val type: Int?,//0店铺券 1折扣券 2满减券

    //满多少
    val fullPrice: Double?,
    //满多少减
    val remission: Double?,

    //满多少的N折优惠
    val discount: Double?,   //折数
    val discountPrice: Double?,  //最大折扣金额

    val describe: String?
)
