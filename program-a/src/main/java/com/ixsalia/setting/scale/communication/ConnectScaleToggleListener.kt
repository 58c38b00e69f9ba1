/*
 * Reacts to the connect-scale switch, first storing the new state in the presenter as the weigh
 * flag. Turning it on makes the USB scale the only active source by switching off the POS-scale
 * and socket modes. It then auto-connects a USB device, saves, and broadcasts CONNECT_SCALE.
 * Turning it off only hides the USB rows and swaps the row background.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.view.View
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.UsbScaleManager
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.view.CheckChangeGuard
import com.ixsalia.ui.view.RowLayoutView

class ConnectScaleToggleListener(private val activity: CommunicationScaleSettingActivity) : RowLayoutView.OnCheckChangeListener {
    /**
     * Whether the toggle may change at all is left to CheckChangeGuard, given this listener and
     * the target state.
     */
    override fun onCheckChanging(checked: Boolean): Boolean {
        return CheckChangeGuard.canChange(this, checked)
    }


    override fun onCheckedChanged(rlv: RowLayoutView?, isChecked: Boolean) {
        activity.mPresenter.setWeighEnabled(isChecked)
        if (isChecked) {    //连接电子秤时
            activity.pos_scale_switch_l.setChecked(false)
            activity.mPresenter.setPosScaleEnabled(false)

            activity.findViewById<View>(R.id.layout_socket_l).visibility = View.GONE
            activity.mPresenter.setOpenSocketPosScale(false)

            // autoConnect is called with false. The USB selection fields are filled only when a
            // device was added; otherwise the previous selection stays as it is.
            val deviceInfo = UsbScaleManager.autoConnect(activity, false)
            if (deviceInfo.added) {
                activity.applyUsbScaleSelection(deviceInfo.scaleCompanyType, deviceInfo.identifier)
            }
            activity.findViewById<View>(R.id.layout_usb_device_id_l).setVisibility(View.VISIBLE)
            activity.findViewById<View>(R.id.pos_scale_switch_weight_type_l).setVisibility(View.VISIBLE)
            SkinHelper.setSkinBackground(activity, activity.pos_scale_switch_l, com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)
            activity.findViewById<View>(R.id.layout_serialport_l).visibility = View.GONE

            // Saving before the broadcast means the stored settings already include this change
            // when CONNECT_SCALE is sent.
            activity.mPresenter.saveSettings(true)

            // 广播电子秤连接
            activity.sendBroadcast(Intent("CONNECT_SCALE"))
        } else {
            // Switching off neither saves nor broadcasts here; the only record of the change is
            // setWeighEnabled(false) above.
            activity.findViewById<View>(R.id.layout_usb_device_id_l).setVisibility(View.GONE)
            activity.findViewById<View>(R.id.pos_scale_switch_weight_type_l).setVisibility(View.GONE)
            SkinHelper.setSkinBackground(activity, activity.pos_scale_switch_l, com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail)
        }
    }
}
