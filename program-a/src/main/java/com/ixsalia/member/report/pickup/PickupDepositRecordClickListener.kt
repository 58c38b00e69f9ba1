/*
 * Handles a click on the deposit record entry: it records the click for tracking, then opens the
 * deposit record screen for the member shown on the pickup screen.
 */
package com.ixsalia.member.report.pickup

import android.view.View
import com.ixsalia.member.report.depositrecord.DepositRecordActivity
import com.ixsalia.track.util.TrackViewHelper

internal class PickupDepositRecordClickListener(
    private val pickupActivity: VipPickupActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        DepositRecordActivity.start(pickupActivity.activity, pickupActivity.vipId.toString(), pickupActivity.vipName, pickupActivity.vipPhone)
    }
}
