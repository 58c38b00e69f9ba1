package com.ixsalia.setting.scale.communication

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog

internal class AiModelSelectListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        // The chosen index is stored in the presenter, and the model type at that index is shown
        // as the row text.
        val aiModelType = activity.aiModelType[ID]
        activity.mPresenter.setAiComputationalPowerModeType(ID)
       ( activity
            .findViewById(R.id.tv_ai_model_type_text) as TextView)
           .setText(aiModelType)
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
