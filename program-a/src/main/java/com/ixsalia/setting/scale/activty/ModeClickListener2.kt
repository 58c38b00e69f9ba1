/*
 * Handles taps on the mode row by showing the activity's mode dialog. Nothing happens if the
 * dialog is already showing.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ModeClickListener2(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        if (!activity.modeDialog.isShowing) {
            activity.modeDialog.show()
        }
    }

}
