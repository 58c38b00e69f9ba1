/*
 * Handles the dialog's confirm button. It collects each listed device whose type has been set,
 * saves them through the device manager and reports the outcome with a toast.
 */
package com.ixsalia.usbdevice.dialog

import android.view.View
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.usbdevice.UsbDeviceType
import com.ixsalia.usbdevice.UsbInputDeviceManager
import com.ixsalia.util.toast.ToastUtils

internal class ConfirmClickListener internal constructor(private val dialog: UsbDeviceSelectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val deviceList = ArrayList<LqkUsbDevice>()
        dialog.adapter!!.data.forEach {
            val item = it as LqkUsbDevice

            // Rows still at the unknown type are left out, so only devices the user has classified
            // are saved.
            if (item.deviceType != UsbDeviceType.UNKNOWN.value) {
                deviceList.add(item)
            }
        }

        // When nothing is classified, the dialog just closes with no save and no message.
        if (deviceList.isNullOrEmpty()) {
            dialog.dismiss()
            return
        }

        val result = UsbInputDeviceManager.saveDevices(deviceList)

        // On failure the dialog stays open and keeps its rows.
        if (result) {
            ToastUtils.showMessage(dialog.context.getString(R.string.pos_save_usb_deivce_success))
            dialog.dismiss()
        } else {
            ToastUtils.showMessage(dialog.context.getString(R.string.pos_save_usb_device_fail))
        }
    }
}
