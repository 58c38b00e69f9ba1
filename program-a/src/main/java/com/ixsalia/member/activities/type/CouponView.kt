/*
 * Display operations the coupon screen offers its presenter, implemented by VipCouponTypeActivity;
 * the loader consumers call showVipCouponList, showVipCouponTypeList, showLoading and
 * toastMessage.
 */
package com.ixsalia.member.activities.type

import com.ixsalia.entity.VipCouponEntity
import com.ixsalia.entity.VipCouponTypeEntity

interface CouponView {

    fun checkNetWorkOk(): Boolean

    fun showLoading(isShow: Boolean)

    fun toastMessage(msg: String)

    fun setPresenter(presenter: CouponContract)

    fun updateVipCouponItem(position: Int)

    fun showVipCouponList(vipCouponEntities: ArrayList<VipCouponEntity>)

    fun showVipCouponTypeList(vipCouponTypeEntities: ArrayList<VipCouponTypeEntity>)
}
