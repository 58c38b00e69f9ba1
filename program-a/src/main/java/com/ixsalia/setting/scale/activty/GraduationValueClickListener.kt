/*
 * Handles taps on the graduation value row by opening the activity's graduation value dialog, but
 * only when it isn't already on screen.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class GraduationValueClickListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        if (!activity.graduationValueDialog.isShowing) {
            activity.graduationValueDialog.show()
        }
    }

}
