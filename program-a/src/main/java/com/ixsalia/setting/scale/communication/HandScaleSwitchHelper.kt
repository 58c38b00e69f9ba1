/*
 * Toggle helper for the hand-scale switch. Once the base class has handled the toggle, the
 * presenter's stable-weight flag is set from the hand-scale icon's checked state, read after
 * super.onToggled returns.
 */
package com.ixsalia.setting.scale.communication

import android.content.Context
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

class HandScaleSwitchHelper(private val activity: CommunicationScaleSettingActivity, context: Context, childView: View) : SelectableClickListener(context, childView) {
    override fun onToggled(clickView: View, responseView: View) {
        super.onToggled(clickView, responseView)
        activity.mPresenter.setStableWeightEnabled(activity.findViewById<IconFontToggleButton>(R.id.v_pos_hand_scale_switch_icon).isChecked)
    }
}
