/*
 * Click handler that preselects the stored extra weight setting from LQKConfiguration in the
 * weight extra dialog, then shows it.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.track.util.TrackViewHelper

internal class WeightExtraClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // The setting is used as the index as is.
        val posstion = LQKConfiguration.getInstance().getScaleWeightExtraSetting()
        activity.weightExtraDialog.select = posstion
        activity.weightExtraDialog.show()
    }
}
