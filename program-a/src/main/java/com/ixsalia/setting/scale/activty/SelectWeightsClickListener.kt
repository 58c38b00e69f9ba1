/*
 * Handles taps on the select weights row by showing its dialog, but only when it isn't already
 * open.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class SelectWeightsClickListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        if (!activity.selectWeightsDialog.isShowing) {
            activity.selectWeightsDialog.show()
        }
    }
}
