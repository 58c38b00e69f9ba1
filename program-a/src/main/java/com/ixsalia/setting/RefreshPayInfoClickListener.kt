/*
 * Tracks the click, then calls the activity's refreshPayInfo().
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 刷新支付信息的按钮点击监听器
 */
internal class RefreshPayInfoClickListener(
    private val activity: PaymentDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.refreshPayInfo()
    }
}
