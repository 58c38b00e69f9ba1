/*
 * Confirm handler for the range setting. It sends the numeric kilogram value of the chosen range
 * label, or shows a prompt toast if no range is selected.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class RangeConfirmListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        val rangePosition = activity.rangePosition
        // Unlike the graduation and mode commands, the value sent here is parsed from the label,
        // not taken from the index. For example, "15kg" becomes "15", which parses to 15 and is
        // sent as the byte 15.
        if (rangePosition == null) {
            ToastUtil.showToast(activity.getString(R.string.pos_scale_range))
        } else {
            // Command 0x89 carries the chosen range in kg
            NewScaleModel.sendRaw(0x89.toByte(), StringUtils.parseInt(activity.range[rangePosition!!].replace("kg", "")).toByte())
        }
    }
}
