/*
 * Tracks the click, then shows the activity's weightUnitDialog only when it is not already
 * showing, so a tap while it is open only tracks.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class WeightUnitClickListener(private val activity: KaiFengSettingActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (!activity.weightUnitDialog.isShowing()) {
            activity.weightUnitDialog.show()
        }
    }
}
