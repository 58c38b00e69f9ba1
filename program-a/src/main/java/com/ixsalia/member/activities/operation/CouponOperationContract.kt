/*
 * Operations the coupon screen calls on its presenter: track the current coupon, save a coupon,
 * and change a listed coupon's state.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity

interface CouponOperationContract {

    fun notifyCouponChanged(entity: VipCouponEntity?)

    fun changeCouponState(couponVipEntity: VipCouponEntity, position: Int, state: Int)
    fun saveCoupon(vipCouponEntity: VipCouponEntity)
    fun getCurrentCoupon(): VipCouponEntity?
}
