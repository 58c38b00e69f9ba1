/*
 * Success handler for a coupon list load: it hands the list to the presenter's view for display,
 * then hides the loading indicator.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity
import io.reactivex.functions.Consumer

internal class CouponListConsumer internal constructor(private val presenter: CouponOperationPresenter) : Consumer<ArrayList<VipCouponEntity>> {

    override fun accept(data: ArrayList<VipCouponEntity>) {
        val view = presenter.getView()
        view.showVipCouponList(data)
        presenter.getView().showLoading(false)
    }
}
