/*
 * Sends the selected graduation value to the scale when the confirm button is tapped. If nothing
 * has been chosen yet, it shows a prompt toast instead.
 */
package com.ixsalia.setting.scale.activty

import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil

internal class GraduationValueConfirmListener(private val activity: KaiFengSettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        val graduationValuePosition = activity.graduationValuePosition
        // The position stays null until a dialog item is picked. For example, choosing "5g" stores
        // index 2, which is sent as 3, as a byte after the command byte.
        if (graduationValuePosition == null) {
            ToastUtil.showToast(activity.getString(R.string.pos_scale_graduation_value))
        } else {
            // Command 0x8a takes a 1-based graduation index
            NewScaleModel.sendRaw(0x8a.toByte(), (graduationValuePosition!! + 1).toByte())
        }
    }
}
