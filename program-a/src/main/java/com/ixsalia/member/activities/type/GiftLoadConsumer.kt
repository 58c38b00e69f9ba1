/*
 * Passes the loaded coupon types to the view, which appends them to its type grid, then hides the
 * loading dialog.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponTypeEntity
import io.reactivex.functions.Consumer

class GiftLoadConsumer<T>(private val presenter: CouponPresenter) : Consumer<ArrayList<VipCouponTypeEntity>> {
    override fun accept(value: ArrayList<VipCouponTypeEntity>) {
        this.presenter.mView.showVipCouponTypeList(value)
        this.presenter.mView.showLoading(false)
    }
}
