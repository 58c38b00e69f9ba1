/*
 * Loads coupon types by calling the presenter's repository when invoked; any exception from
 * getCouponTypes propagates out of call.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponTypeEntity
import java.util.concurrent.Callable

class GiftLoadCallable internal constructor(private val presenter: CouponPresenter) : Callable<ArrayList<VipCouponTypeEntity>> {
    override fun call(): ArrayList<VipCouponTypeEntity> {
        return presenter.repository.getCouponTypes()
    }
}
