/*
 * Confirm handler for the mode setting. It sends the chosen mode to the scale, or shows a prompt
 * toast when no mode has been selected.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class ModeClickListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        val modePosition = activity.modePosition
        if (modePosition == null) {
            ToastUtil.showToast(activity.getString(R.string.pos_scale_mode))
        } else {
            // The first byte is 139 and the second is the 1-based mode index. For example, the
            // first mode (index 0) is sent as 1, and the sixth as 6.
            NewScaleModel.sendRaw(139.toByte(), (modePosition+1).toByte())
        }
    }
}
