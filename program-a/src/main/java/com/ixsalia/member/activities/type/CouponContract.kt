/*
 * Actions the coupon screen asks its presenter to perform.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity

interface CouponContract {
    fun loadCoupons()

    fun updateCouponState(vipCouponEntity: VipCouponEntity, index: Int, newState: Int)
}
