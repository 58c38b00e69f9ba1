/*
 * Handles taps on the coupon type grid. A user without main-setting access is stopped with a toast
 * only when the brand also restricts access. Otherwise the tapped type opens
 * VipCouponOperatingActivity for a result. Its REQUEST_CODE lets VipCouponTypeActivity clear and
 * reload its coupon list when that screen returns.
 */
package com.ixsalia.member.activities.type

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.member.activities.operation.VipCouponOperatingActivity
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

/**
 * 会员优惠券类型列表点击监听
 */
internal class CouponTypeClickListener(private val activity: VipCouponTypeActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        if (!ixsaliaPreferenceManager.hasMainSettingAccess()) {
            val instance = BrandManage.getInstance()
            if (instance.isAccessRestricted()) {
                ToastUtils.showStringRes(R.string.pos_no_access_mainSetting)
                return
            }

        }
        // Reads the tapped type straight from the activity's adapter, so initAdapter must have run
        // before any tap arrives.
        val promotionEntity = activity.mCouponTypeListAdapter!!.data[position]
        val intent = Intent(activity, VipCouponOperatingActivity::class.java)
        intent.putExtra("couponTypeID", promotionEntity.vipCouponTypeID)
        activity.startActivityForResult(intent, VipCouponTypeActivity.REQUEST_CODE)
    }
}
