/*
 * Data source for a promotion's coupons: load them, change one coupon's state by ID, and save one,
 * each returning its result directly.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse

interface CouponRepository {
    fun loadCouponList(promotionId: Long): ArrayList<VipCouponEntity>

    fun changeCouponState(vipCouponID: Long, state: Int): LqkResponse

    fun saveCoupon(vipCouponEntity: VipCouponEntity): LqkResponse
}
