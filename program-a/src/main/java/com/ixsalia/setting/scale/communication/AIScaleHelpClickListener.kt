/*
 * Tracks the click on the settings screen, then starts the AI scale help activity from the
 * settings activity that this listener was built with.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.view.View
import com.ixsalia.setting.scale.activty.AIScaleHelpActivity
import com.ixsalia.track.util.TrackViewHelper

internal class AIScaleHelpClickListener(private val settingActivity: CommunicationScaleSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val intent = Intent(settingActivity, AIScaleHelpActivity::class.java)
        settingActivity.startActivity(intent)
    }
}
