/*
 * Switches the settings screen to the scale panel after recording the click. It hides the
 * connection, connection-test and AI panels, shows the scale panel, and marks tab 2 as selected.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class ScaleSettingTabClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.apply {
            connect_ll.visibility = View.GONE
            communication_connect_test_ll.visibility = View.GONE
            scale_setting_ll.visibility = View.VISIBLE
            ai_setting_ll.visibility = View.GONE
            setSelected(2)
        }
    }
}
