/*
 * Shows or hides the fragment's coupon button from an integer flag: 1 hides it, while 0, null or
 * any other value shows it only when the coupon feature is enabled in configuration.
 */
package com.ixsalia.main.module.coupon.dy

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.ixsalia.db.LQKConfiguration

internal class DyCouponBadgeObserver(private val fragment: PosActivityDyCouponFragment) :
    Observer<Int> {
    override fun onChanged(t: Int?) {
        // A null content view makes every branch a no-op.
        val button = fragment.contentView?.dyCouponButton
        when (t) {
            1 -> {
                button?.isVisible = false
            }
            0 -> {
                button?.isVisible = LQKConfiguration.getInstance().isDouYinCouponEnabled()
            }
            else -> {
                button?.isVisible = LQKConfiguration.getInstance().isDouYinCouponEnabled()
            }
        }
    }
}
