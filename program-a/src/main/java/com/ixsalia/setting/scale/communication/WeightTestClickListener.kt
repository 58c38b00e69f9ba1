/*
 * Records the click, then starts the activity's scale weight test, passing true as its flag.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class WeightTestClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.startScaleWeightTest(true)
    }
}
