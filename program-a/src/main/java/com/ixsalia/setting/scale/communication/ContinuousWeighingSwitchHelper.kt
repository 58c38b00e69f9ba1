/*
 * Toggle helper for the continuous-weighing switch. After the base class handles the toggle, it
 * reads the checked state of the continuous-weighing icon and passes it to the presenter's
 * auto-zero setting.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class ContinuousWeighingSwitchHelper(private val activity: CommunicationScaleSettingActivity, context: Context, childView: View) : SelectableClickListener(context, childView) {
    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        // The icon is looked up on every toggle rather than cached.
        val openContinuousWeighing = activity.findViewById<IconFontToggleButton>(R.id.v_pos_open_continuous_weighing_switch_icon).isChecked
        activity.mPresenter.setAutoZeroEnabled(openContinuousWeighing)
    }
}
