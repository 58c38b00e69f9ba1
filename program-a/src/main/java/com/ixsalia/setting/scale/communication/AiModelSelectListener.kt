package com.ixsalia.setting.scale.communication

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog

internal class AiModelSelectListener(
    private val dialog: AiModelSelectDialog
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        // The model type at the chosen index is both sent to the presenter and shown as the row
        // text.
        val aiModelType = dialog.activity.aiModelType[ID]
        dialog.activity.mPresenter.setAiModelType(aiModelType)
       ( dialog.activity
            .findViewById(R.id.tv_ai_model_type_text) as TextView)
           .setText(aiModelType)
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
