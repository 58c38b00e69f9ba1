/*
 * Loads the coupon list by calling the presenter's repository when invoked; exceptions from
 * getCoupons propagate out of call.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity
import java.util.concurrent.Callable

class PromotionLoadCallable internal constructor(private val presenter: CouponPresenter) : Callable<ArrayList<VipCouponEntity>> {
    override fun call(): ArrayList<VipCouponEntity> {
        return presenter.repository.getCoupons()
    }
}
