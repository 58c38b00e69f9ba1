/*
 * Toggle handler that, after the base listener runs, passes the checked state of the AI
 * recognition priority button to the presenter's AI enabled setting.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class AiRecognitionPriorityToggleHelper(val activity: CommunicationScaleSettingActivity, context: Context?, clickView: View?) : SelectableClickListener(context, clickView) {

    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        // Sent on every toggle, checked or not.
        activity.mPresenter.setAiEnabled((activity.findViewById<View>(R.id.v_show_ai_recognition_priority) as IconFontToggleButton).isChecked)
    }
}
