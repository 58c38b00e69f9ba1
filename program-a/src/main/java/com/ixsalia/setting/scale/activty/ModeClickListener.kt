package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ModeClickListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        // Same as the mode row: shows the mode dialog unless it is already showing.
        if (!activity.modeDialog.isShowing) {
            activity.modeDialog.show()
        }
    }
}
