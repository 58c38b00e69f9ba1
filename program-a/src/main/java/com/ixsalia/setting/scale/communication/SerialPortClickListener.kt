/*
 * Opens a serial port picker. It builds the device list, finds the entry matching the path shown
 * on the row, and shows a SelectDialog with that entry preselected. The choice goes to
 * SerialPortItemListener, which receives this listener and the device array.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import android.widget.TextView
import com.ixsalia.basic.LQKVersion
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.SelectDialog
import me.raid.libserialport.serialport.SerialPortFinder

internal class SerialPortClickListener(
    val activity: CommunicationScaleSettingActivity,
    ) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val serialPortFinder = SerialPortFinder()
        // With cloud enabled, only two fixed ttyS paths are offered. Otherwise, SerialPortFinder
        // lists all device paths.
        val devices = if (LQKVersion.isCloudEnabled()) {
            arrayOf("/dev/ttyS0", "/dev/ttyS1")
        } else {
            serialPortFinder.allDevicesPath
        }
        var select = -1
        val item_serialport_right =
            activity.findViewById<TextView>(R.id.item_serialport_right)
        val text: CharSequence = item_serialport_right.text.toString()
        // Strip leading and trailing characters up to and including ' '
        var st = 0
        var end = text.length - 1
        var startFound = false
        while (st <= end) {
            val isBlank = text[if (!startFound) st else end] <= ' '
            if (!startFound) {
                if (!isBlank) {
                    startFound = true
                } else {
                    st++
                }
            } else {
                if (!isBlank) {
                    break
                }
                end--
            }
        }
        val rightText = text.subSequence(st, end + 1).toString()
        // select stays -1 when no device matches, and that -1 is passed to setSelect as is.
        for (i in devices.indices) {
            if (devices[i] == rightText) {
                select = i
                break
            }
        }

        val serialPortSelectDialog = SelectDialog(
            activity, devices,
            SerialPortItemListener(this, devices)
        )
        serialPortSelectDialog.setSelect(select)
        serialPortSelectDialog.show()
    }
}
