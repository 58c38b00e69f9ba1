/*
 * Click handler that preselects the stored AI starting recognition weight in its dialog, then
 * shows the dialog.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class AiStartingWeightClickListener(private val activity: CommunicationScaleSettingActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        // The position comes from weightStabilityCheckList; a negative index leaves the dialog's
        // current selection untouched, but the dialog still opens.
        val posstion = activity.getIndexByList(activity.weightStabilityCheckList, activity.mPresenter.aiStartingRecognitionWeight)
        if (posstion >= 0) {
            activity.aIStartingRecognitionWeightDialog.select = posstion
        }
        activity.aIStartingRecognitionWeightDialog.show()
    }
}
