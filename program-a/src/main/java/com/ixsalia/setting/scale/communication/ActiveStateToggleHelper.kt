/*
 * Toggle handler that lets the base listener process the click first, then registers the AI scale
 * through the activity.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class ActiveStateToggleHelper(private val activity: CommunicationScaleSettingActivity, context: Context?, clickView: View?) : SelectableClickListener(context, clickView) {

    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        // Turning the button off does nothing here; only the checked state, read after the base
        // handling, triggers registration.
        if ((activity.findViewById<View>(R.id.v_active_state) as IconFontToggleButton).isChecked) {
            activity.registerAIScale();
        }
    }
}
