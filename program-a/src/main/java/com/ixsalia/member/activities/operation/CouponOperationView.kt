/*
 * Surface a presenter uses to drive the coupon screen: list display, the rightInfo coupon, row
 * updates, toasts, the loading indicator and a network check.
 */
package com.ixsalia.member.activities.operation

import com.ixsalia.entity.VipCouponEntity

interface CouponOperationView {

    fun showVipCouponList(data: ArrayList<VipCouponEntity>)

    fun setPresenter(couponPresenter: CouponOperationContract)

    var rightInfo: VipCouponEntity

    fun updateLeftCoupon(position: Int)

    fun toastMessage(message: String)

    fun showLoading(show: Boolean)

    fun checkNetWorkOk(): Boolean
}
