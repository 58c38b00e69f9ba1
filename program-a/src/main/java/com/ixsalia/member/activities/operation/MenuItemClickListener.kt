/*
 * Handles a tap on a popup menu item: it dismisses the popup, then, for the pause button, toggles
 * the selected coupon between states 1 and 2 through the presenter. The current state is read from
 * the tapped view's tag, which must hold an Int.
 */
package com.ixsalia.member.activities.operation

import android.view.View
import com.ixsalia.promotion.R
import com.ixsalia.track.util.TrackViewHelper

internal class MenuItemClickListener(private val activity: VipCouponOperatingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (activity.mPopupWindow != null) {
            activity.mPopupWindow!!.dismiss()
        }
        var adapter = activity.mAdapter
        var couponEntity = adapter!!.selectedCoupon
        var position: Int = adapter!!.currentSelectItem
        // A tag that is missing or not an Int makes this cast throw.
        val state = v.tag as Int
        when (v.id) {
            R.id.btn_pause -> if (1 == state) {
                if (activity.mPresenter != null) {
                    activity.mPresenter!!.changeCouponState(couponEntity, position, 2)
                }
            } else if (2 == state) {
                if (activity.mPresenter != null) {
                    activity.mPresenter!!.changeCouponState(couponEntity, position, 1)
                }
            }
        }
    }
}
