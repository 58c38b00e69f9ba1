/*
 * Background task that loads the coupon list for the presenter's current promotion ID from the
 * repository and returns it.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import java.util.concurrent.Callable

internal class LoadCouponListCallable internal constructor(private val presenter: CouponOperationPresenter) : Callable<ArrayList<VipCouponEntity>> {

    override fun call(): ArrayList<VipCouponEntity> {

        return CouponOperationPresenter.getRepository(presenter).loadCouponList(presenter.getPromotionId())
    }

}
