/*
 * Click handler that tracks the click and opens the activity's dialog unless it is already
 * showing.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ScaleDialogClickListener(val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        if (!activity.dialog.isShowing) {
            activity.dialog.show()
        }
    }
}
