/*
 * Toggle helper for the tare-zero switch. After the base class handles the toggle, the presenter's
 * auto-start flag is set from the tare-zero icon's checked state.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class TareZeroSwitchHelper(private val activity: CommunicationScaleSettingActivity, context: Context, childView: View) : SelectableClickListener(context, childView) {
    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        activity.mPresenter.setAutoStartEnabled(activity.findViewById<IconFontToggleButton>(R.id.v_pos_show_tare_zero_switch_icon).isChecked)
    }
}
