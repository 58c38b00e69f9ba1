/*
 * Click handler that preselects the presenter's weight precision in the weight stability dialog
 * and shows it.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class WeightStabilityClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // Precision is turned to text to match the list entries; a negative index leaves the prior
        // selection as it was.
        val posstion = activity.getIndexByList(activity.weightStabilityCheckList, activity.mPresenter.weightPrecision.toString())
        if (posstion >= 0) {
            activity.weightStabilityCheckListDialog.select = posstion
        }
        activity.weightStabilityCheckListDialog.show()
    }
}
