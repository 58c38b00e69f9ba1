/*
 * Closing the guide records the tap, sets the show-VIP-coupon-guide preference to false, then
 * dismisses the dialog.
 */
package com.ixsalia.member.guide

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.track.util.TrackViewHelper

internal class GuideDialogCloseListener(private val dialog: VipCouponGuideDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        ixsaliaPreferenceManager.setShowVipCouponGuide(false)
        dialog.dismiss()
    }

}
