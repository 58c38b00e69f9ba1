/*
 * Forwards a click on the title bar's confirm action to the activity's deposit confirmation,
 * recording the click for tracking first.
 */
package com.ixsalia.member.report.deposit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 确认按钮点击监听器
 */
internal class ConfirmClickListener(private val activity: VipDepositActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.onConfirmDeposit()
    }
}
