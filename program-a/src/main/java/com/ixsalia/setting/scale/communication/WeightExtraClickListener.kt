package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.track.util.TrackViewHelper

internal class WeightExtraClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // weightExtra is used directly as the dialog index, so stored values must match the item
        // order.
        val posstion = PosSettings.getInstance().weightExtra
        activity.weightExtraDialog.select = posstion
        activity.weightExtraDialog.show()
    }
}
