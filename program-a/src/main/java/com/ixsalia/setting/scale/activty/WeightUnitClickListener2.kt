/*
 * Confirm handler for the weight unit setting. It sends the chosen unit to the scale, or shows a
 * prompt toast if no unit has been picked yet.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class WeightUnitClickListener2(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        val weightUnitPosition = activity.weightUnitPosition
        // Here the raw 0-based index is sent. So "公斤" (index 0) is sent as 0 and "市斤" (index 1) as
        // 1, unlike the +1 used for graduation and mode.
        if (weightUnitPosition == null) {
            com.ixsalia.util.ToastUtil.showToast(activity.getString(R.string.pos_scale_weight_unit))
        } else {
            // Command 0x8c takes the unit's list index
            NewScaleModel.sendRaw(0x8c.toByte(), weightUnitPosition!!.toByte())
        }
    }

}
