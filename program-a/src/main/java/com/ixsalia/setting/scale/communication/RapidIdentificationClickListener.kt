/*
 * Click handler that records the click for tracking and then has the activity show its rapid
 * identification confirmation dialog.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class RapidIdentificationClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.showRapidIdentificationConfirmDialog()
    }
}
