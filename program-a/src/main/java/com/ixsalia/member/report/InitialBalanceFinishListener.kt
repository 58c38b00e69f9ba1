/*
 * Click handler that reports the click to the tracking helper, then finishes the
 * VipInitialBalanceDetailActivity it was built with.
 */
package com.ixsalia.member.report

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class InitialBalanceFinishListener(private val activity: VipInitialBalanceDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.finish()
    }
}
