/*
 * Switches the coupon dialog's content by tab tag: the check tab shows the check panel and moves
 * focus to the coupon field, while the check_undo tab shows the coupon list and calls the dialog's
 * dyCouponList.
 */
package com.ixsalia.main.module.coupon.dy

import android.view.View.GONE
import android.view.View.VISIBLE
import com.google.android.material.tabs.TabLayout

class DyCouponTabListener internal constructor(private val dialog: PosActivityDyCouponDialog) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a String tag, or with another tag, change nothing.
        when (tab.tag as? String) {
            "check" -> {
                dialog.binding?.let {
                    it.flDyCouponCheck.visibility = VISIBLE
                    it.llCouponList.visibility =  GONE
                }
                dialog.requestCouponFocus()
            }
            "check_undo" -> {
                dialog.binding?.let {
                    it.flDyCouponCheck.visibility = GONE
                    it.llCouponList.visibility =  VISIBLE
                }
                dialog.dyCouponList()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
