/*
 * Toggle handler for automatic product recognition: it stores the button's checked state through
 * the presenter and, when recognition is switched on, starts AI setup on the activity.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class AiRecognitionToggleHelper(val activity: CommunicationScaleSettingActivity, context: Context?, clickView: View?) : SelectableClickListener(context, clickView) {

    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        activity.mPresenter.setCameraRecognitionEnabled((activity.findViewById<View>(R.id.v_show_ai_automatic_product_recognition) as IconFontToggleButton).isChecked)
        // The button is looked up a second time here; initAi runs only on the checked path, and
        // its callback is empty, so nothing follows when it finishes.
        if ((activity.findViewById<View>(R.id.v_show_ai_automatic_product_recognition) as IconFontToggleButton).isChecked) {
            activity.initAi { }
        }
    }
}
