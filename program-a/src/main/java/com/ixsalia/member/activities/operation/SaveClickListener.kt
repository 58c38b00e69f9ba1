/*
 * Save button handler: it records the tap for tracking, then calls the activity's
 * updateVipCouponEntity.
 */
package com.ixsalia.member.activities.operation

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SaveClickListener(private val activity: VipCouponOperatingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.updateVipCouponEntity()
    }


}
