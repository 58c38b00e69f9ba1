/*
 * Records the click for tracking, then opens the activity's date picker so the user can choose a
 * send date.
 */
package com.ixsalia.member.setting.notice

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class DateClickListener(private val activity: NoticeSmsDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showDatePicker()
    }
}
