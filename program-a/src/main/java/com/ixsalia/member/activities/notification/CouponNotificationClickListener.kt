/*
 * Records the tapped view with the tracking helper, then toasts both coupon IDs.
 */
package com.ixsalia.member.activities.notification

import android.view.View
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.toast.ToastUtils

internal class CouponNotificationClickListener(private val couponID: Long,
                                               private val couponTypeID: Long) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        // Coupon 5 of type 7 toasts "5 - 7".
        ToastUtils.showMessage("$couponID - $couponTypeID")
    }

}
