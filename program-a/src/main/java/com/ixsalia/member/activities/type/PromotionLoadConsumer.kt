/*
 * Passes the loaded coupons to the view, which appends them to its list, then hides the loading
 * dialog.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity
import io.reactivex.functions.Consumer

class PromotionLoadConsumer<T>(private val presenter: CouponPresenter) : Consumer<ArrayList<VipCouponEntity>> {
    override fun accept(value: ArrayList<VipCouponEntity>) {
        this.presenter.mView.showVipCouponList(value)
        presenter.mView.showLoading(false)
    }
}
