/*
 * Handles a pick in the AI starting recognition weight dialog. The entry at the chosen index of
 * the activity's weight list goes to the presenter and is shown as the row's right-hand text, and
 * dismissal is passed on to the shared dialog callbacks.
 */
package com.ixsalia.setting.scale.communication

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog

internal class AiStartingWeightSelectListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        // ID indexes aIStartingRecognitionWeightList, so it must lie within that list's bounds.
        activity.mPresenter.setAiStartingRecognitionWeight(
            activity.aIStartingRecognitionWeightList[ID]
        )
       ( activity
            .findViewById(R.id.ai_starting_recognition_weight_tv_right) as TextView)
            .setText(activity.aIStartingRecognitionWeightList[ID])
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
