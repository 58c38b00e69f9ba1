/*
 * Refresh-button listener: reports the click to TrackViewHelper, then asks the held activity to
 * reload its logs through refreshLogs.
 */
package com.ixsalia.report.onlinepay

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * @param activity PaymentOrderLogActivity
 */
internal class RefreshLogsClickListener(private val activity: PaymentOrderLogActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.refreshLogs()
    }
}
