/*
 * Background task that sends coupon to the repository's saveCoupon and returns the response
 * unchanged.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class UpdateCouponCallable internal constructor(private val coupon: VipCouponEntity, private val presenter: CouponOperationPresenter,
                                                         private val updatedCoupon: VipCouponEntity) : Callable<LqkResponse> {


    override fun call(): LqkResponse {
        // The repository is fetched through the presenter's companion accessor at call time.
        return CouponOperationPresenter.getRepository(presenter).saveCoupon(coupon)
    }
}
