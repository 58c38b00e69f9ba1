/*
 * Check listener for the socket scale switch: CheckChangeGuard decides whether a change may go
 * ahead, and the new state is then stored through the presenter. Turning it on clears the
 * communication and POS scale switches, hides the USB device and serial port rows, and shows the
 * weight type and socket rows. Turning it off only hides those last two rows again.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import android.widget.LinearLayout
import com.ixsalia.sapphire.R
import com.ixsalia.ui.view.CheckChangeGuard
import com.ixsalia.ui.view.RowLayoutView

internal class WeightTypeSwitchListener(private val activity: CommunicationScaleSettingActivity) : RowLayoutView.OnCheckChangeListener {
    override fun onCheckChanging(checked: Boolean): Boolean {
        return CheckChangeGuard.canChange(this, checked)
    }


    override fun onCheckedChanged(view: RowLayoutView, checked: Boolean) {
        activity.mPresenter.setOpenSocketPosScale(checked)
        if (checked) {

            // Each switch is cleared together with its presenter flag, so the view and the
            // settings agree once socket mode is on.
            activity.communication_switch_l.isChecked = false
            activity.mPresenter.setWeighEnabled(false)
            activity.pos_scale_switch_l.isChecked = false
            activity.mPresenter.setPosScaleEnabled(false)

            activity.findViewById<LinearLayout>(R.id.layout_usb_device_id_l).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.layout_serialport_l).visibility = View.GONE

            activity.findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.layout_socket_l).visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.layout_socket_l).visibility = View.GONE

        }
    }
}
