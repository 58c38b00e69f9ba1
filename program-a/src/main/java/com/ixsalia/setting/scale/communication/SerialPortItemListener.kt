/*
 * Handles a pick in the serial-port choice dialog, where choicePosition must be a valid index into
 * items. The chosen entry is shown in the serial-port row, stored as the scale company address,
 * saved, and announced with a CONNECT_SCALE broadcast.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class SerialPortItemListener(private val owner: SerialPortClickListener, internal val items: Array<String>) : SelectDialog.ChoiceListener {

    override fun onChoiceSelected(choicePosition: Int) {
        owner.activity.findViewById<TextView>(R.id.item_serialport_right).text = items[choicePosition]
        owner.activity.mPresenter.setScaleCompanyAddress(items[choicePosition])
        owner.activity.mPresenter.saveSettings(true)

        // 广播电子秤连接
        owner.activity.sendBroadcast(Intent("CONNECT_SCALE"))
    }
}
