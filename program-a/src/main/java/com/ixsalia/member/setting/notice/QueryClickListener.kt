/*
 * Records the click for tracking, then runs a fresh query in the activity starting from page one.
 */
package com.ixsalia.member.setting.notice

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class QueryClickListener(private val activity: NoticeSmsDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.query(false)
    }
}
