/*
 * Tracks the click, then passes the clicked view to the activity's showPayHelpHint.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 支付帮助的按钮点击监听器
 */
internal class PayHelpClickListener(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showPayHelpHint(v)
    }
}
