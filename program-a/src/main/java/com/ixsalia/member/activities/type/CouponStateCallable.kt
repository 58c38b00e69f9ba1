/*
 * Wraps the status update as a Callable so CouponPresenter can run it on the IO scheduler.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

/**
 * Callable on coupon status updates
 */
class CouponStateCallable (private val presenter: CouponPresenter, private val coupon: VipCouponEntity,
                           private val state: Int, private val position: Int) : Callable<LqkResponse> {

    /**
     * Sends the coupon's vipCouponID with the requested state and blocks until the network call
     * returns.
     */
    override fun call(): LqkResponse {
        return presenter.repository.updatePromotionStatus(coupon.vipCouponID, state)
    }

}
