/*
 * On a click, reports the view and shows the activity's jdPayInfoDialog unless it is already
 * showing.
 */
package com.ixsalia.jd

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class PayInfoToggleListener constructor(private val activity: JDActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // jdPayInfoDialog must already be set on the activity, since !! throws on null.
        if (!activity.jdPayInfoDialog!!.isShowing) {
            activity.jdPayInfoDialog!!.show()
        }
    }
}
