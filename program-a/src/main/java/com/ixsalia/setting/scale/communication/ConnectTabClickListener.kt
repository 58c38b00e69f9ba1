/*
 * Switches the settings screen to its connection tab: after tracking the click, it shows the
 * connection and connection-test sections, hides the scale and AI sections, and passes 1 to
 * setSelected.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ConnectTabClickListener(private val settingActivity: CommunicationScaleSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        settingActivity.connect_ll.visibility = View.VISIBLE
        settingActivity.communication_connect_test_ll.visibility = View.VISIBLE
        settingActivity.scale_setting_ll.visibility = View.GONE
        settingActivity.ai_setting_ll.visibility = View.GONE
        settingActivity.setSelected(1)
    }
}
