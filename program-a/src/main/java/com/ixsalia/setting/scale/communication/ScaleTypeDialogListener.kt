/*
 * Handles a choice in the scale type dialog: the chosen index is saved through the presenter as
 * the company type, and its name is shown in the weight scale text. With the socket switch on,
 * settings are saved and a CONNECT_SCALE broadcast is sent at once. Otherwise the address row and
 * the tare and zero controls are updated, the stored address is cleared, and saving and the
 * broadcast happen only for types that need no address.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog

internal class ScaleTypeDialogListener(val activity: CommunicationScaleSettingActivity) : SelectDialog.ChoiceListener {
    override fun onItemChosen(index: Int) {
        // The index must fall within scaleTypes, or the lookup throws.
        val scaleType = activity.scaleTypes[index]

        if (activity.pos_socket_switch_l.isChecked) {
            activity.mPresenter.setScaleCompanyType(index)
            activity.findViewById<TextView>(R.id.tv_weight_scale_text).text = scaleType
            activity.mPresenter.saveSettings(true)
            activity.sendBroadcast(Intent("CONNECT_SCALE"))
        } else {
            //设置选择的协议类型
            activity.findViewById<LinearLayout>(R.id.layout_serialport_l).visibility = if (activity.mPresenter.isAddressRequiredType(index)) View.VISIBLE else View.GONE

            activity.mPresenter.setScaleCompanyType(index)
            activity.findViewById<TextView>(R.id.tv_weight_scale_text).text = scaleType

            activity.showWeightTareZero(index, activity.pos_scale_switch_l.isChecked)
            //选择类型后要讲秤地址清空
            activity.findViewById<TextView>(R.id.item_serialport_right).text = ""
            activity.mPresenter.setScaleCompanyAddress("")
            if (!activity.mPresenter.isAddressRequiredType(activity.mPresenter.scaleCompanyType)) {
                activity.mPresenter.saveSettings(true)
                activity.sendBroadcast(Intent("CONNECT_SCALE"))
            }
        }
    }
}
