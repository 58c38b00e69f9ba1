/*
 * Handles taps on the range row by opening the range dialog. A tap while the dialog is open does
 * nothing.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class RangeClickListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        if (!activity.rangeDialog.isShowing) {
            activity.rangeDialog.show()
        }
    }

}
