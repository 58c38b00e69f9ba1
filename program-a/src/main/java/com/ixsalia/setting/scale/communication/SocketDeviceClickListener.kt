/*
 * Click handler that tracks the click and has the activity show its socket device selection
 * dialog.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SocketDeviceClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        activity.showSocketDeviceDialog()
    }
}
