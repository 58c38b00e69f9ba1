/*
 * Switches the settings screen to the AI panel after recording the click. It hides the connection,
 * connection-test and scale panels, shows the AI panel, and marks tab 3 as selected.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

class AiSettingTabClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        activity.apply {
            connect_ll.visibility = View.GONE
            communication_connect_test_ll.visibility = View.GONE
            scale_setting_ll.visibility = View.GONE
            ai_setting_ll.visibility = View.VISIBLE
            setSelected(3)
        }
    }
}
