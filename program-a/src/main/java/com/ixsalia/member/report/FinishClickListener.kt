/*
 * Click handler that reports the click to the tracking helper, then calls finish() on the held
 * MemberChargeDetailRecord.
 */
package com.ixsalia.member.report

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class FinishClickListener(private val detailRecord: MemberChargeDetailRecord) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        detailRecord.finish()
    }
}
