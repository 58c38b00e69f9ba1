/*
 * Applies a socket device picked from the dialog. The device and alias of the chosen
 * SerialDeviceEntity go to the presenter, the alias is shown on the row, and the settings are
 * saved before a CONNECT_SCALE broadcast is sent.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.socket.entity.SerialDeviceEntity
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog

internal class SocketDeviceSelectListener(
    private val activity: CommunicationScaleSettingActivity,
    private val devices: List<*>,
) : SelectDialog.ChoiceListener {

    public override fun onChoice(differencesIndex: Int) {
        // devices is untyped, so the element at the chosen index must be a SerialDeviceEntity or
        // the cast throws.
        val serialDeviceEntity = devices[differencesIndex] as SerialDeviceEntity
        activity.mPresenter.setScaleSocketDevice(serialDeviceEntity.device)
        activity.mPresenter.setScaleSocketAlias(serialDeviceEntity.alias)
        val item_socket_device_right = activity.findViewById<TextView>(
            R.id.item_socket_device_right
        )
        item_socket_device_right.text = (serialDeviceEntity.alias)
        // This picker saves at once, and the save result is not checked before broadcasting.
        activity.mPresenter.saveSettings(true)
        activity.sendBroadcast(Intent("CONNECT_SCALE"))
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
