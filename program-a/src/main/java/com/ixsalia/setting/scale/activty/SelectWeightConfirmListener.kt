/*
 * Confirm handler for the select weights setting. It sends the kilogram value of the chosen weight
 * label to the scale, or prompts with a toast when no weight is selected.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class SelectWeightConfirmListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        val selectWeightPosition = activity.selectWeightPosition
        // The index picks a label such as "30kg". Stripping "kg" leaves "30", which parses to 30
        // and is sent as a byte. All listed values, 1 to 30, fit in a signed byte.
        if (selectWeightPosition == null) {
            ToastUtil.showToast(activity.getString(R.string.pos_scale_select_weights))
        } else {
            // Command 0x88 carries the chosen weight in kg
            NewScaleModel.sendRaw(0x88.toByte(), StringUtils.parseInt(activity.selectWeights[selectWeightPosition!!].replace("kg", "")).toByte())
        }
    }

}
