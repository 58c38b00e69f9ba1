/*
 * Click handler that records the click for tracking and opens the activity's AI model selection
 * dialog.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class AiModelSelectClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // The guard keeps repeated taps from calling show on a dialog already on screen.
        if (!activity.aiModelSelectDialog.isShowing) {
            activity.aiModelSelectDialog.show()
        }
    }
}
