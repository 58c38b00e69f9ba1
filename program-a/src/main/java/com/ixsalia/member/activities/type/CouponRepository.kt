/*
 * Supplies coupons and coupon types and updates a coupon's status, returning each result directly;
 * the loader Callables wrap getCoupons and getCouponTypes.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.entity.VipCouponTypeEntity
import com.ixsalia.util.network.entity.LqkResponse

interface CouponRepository {
    fun getCoupons(): ArrayList<VipCouponEntity>

    fun getCouponTypes(): ArrayList<VipCouponTypeEntity>

    fun updatePromotionStatus(couponId: Long, newState: Int): LqkResponse
}
