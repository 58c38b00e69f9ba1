/*
 * After recording the tap for tracking, it shows the activity's guide dialog only if that dialog
 * is not already showing.
 */
package com.ixsalia.member.activities.operation

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 显示引导对话框
 */
internal class HelpClickListener(private val activity: VipCouponOperatingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (!activity.guideDialog.isShowing) {
            activity.guideDialog.show()
        }
    }
}
