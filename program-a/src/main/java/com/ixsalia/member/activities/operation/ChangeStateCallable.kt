/*
 * Background task that asks the presenter's repository to set a coupon's state, keyed by the
 * coupon's vipCouponID, and returns the response unchanged.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class ChangeStateCallable internal constructor(private val presenter: CouponOperationPresenter,
                                                        private val coupon: VipCouponEntity,
                                                        private val state: Int,
                                                        private val position: Int) : Callable<LqkResponse> {


    override fun call(): LqkResponse {
        // The repository is looked up through CouponOperationPresenter's companion accessor each
        // time call runs.
        return CouponOperationPresenter.getRepository(presenter).changeCouponState(coupon.vipCouponID, state)
    }
}
