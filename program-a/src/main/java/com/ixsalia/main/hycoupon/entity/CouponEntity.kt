/*
 * Data holder for a coupon ID and code, kept through code shrinking, with empty-string defaults so
 * it can be built without arguments.
 */
package com.ixsalia.main.hycoupon.entity

import androidx.annotation.Keep

@Keep
data class CouponEntity(
    val couponID: String = "",
    val couponCode: String = ""
)
