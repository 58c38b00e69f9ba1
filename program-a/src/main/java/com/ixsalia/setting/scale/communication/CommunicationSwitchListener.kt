/*
 * Reacts to the POS scale switch on the communication settings screen. It stores the new state in
 * the presenter, and when the switch is turned on it also turns off the other communication
 * switch, weigh mode and socket POS scale. It then shows or hides the related rows. Settings are
 * saved and a CONNECT_SCALE broadcast is sent only while the switch is on and the company type
 * allows it.
 */
package com.ixsalia.setting.scale.communication

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.ixsalia.sapphire.R
import com.ixsalia.ui.view.CheckChangeGuard
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.toast.StringUtils

internal class CommunicationSwitchListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : RowLayoutView.OnCheckChangeListener {
    /**
     * Whether the toggle may move is left entirely to CheckChangeGuard.
     */
    override fun onCheckChanging(isOpen: Boolean): Boolean {
        return CheckChangeGuard.canChange(this, isOpen)
    }

    override fun onCheckedChanged(rowLayoutView: RowLayoutView?, isOpen: Boolean) {
        activity.mPresenter.setPosScaleEnabled(isOpen)
        if (isOpen) {
            // Turning this switch on forces the other switch off and disables weigh mode, so both
            // are never left on through this path.
            activity.communication_switch_l.setChecked(false)
            activity.mPresenter.setWeighEnabled(false)
            activity.findViewById<LinearLayout>(R.id.layout_usb_device_id_l).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.layout_socket_l).visibility = View.GONE
            activity.mPresenter.setOpenSocketPosScale(false)
        } else {
            activity.findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = View.GONE
        }
        // This passes the switch's current checked state, not isOpen.
        activity.showWeightTareZero(
            activity.mPresenter.scaleCompanyType,
            activity.pos_scale_switch_l.isChecked
        )

        val isSupported = activity.mPresenter.isAddressRequiredType(
            activity.mPresenter.scaleCompanyType
        )
        // The serial port row shows only when the switch is on and the company type needs an
        // address.
        val enable = isOpen && isSupported
        activity.findViewById<LinearLayout>(R.id.layout_serialport_l).visibility =
            if (enable) View.VISIBLE else View.GONE
        activity.showScaleBackgroundColor(enable, isOpen)

        // Trace of the cases: when the switch is off, the method returns without saving. When it
        // is on with an address type, or with a company type of 0 or less, it saves only if a
        // socket IP is cached. When it is on with a positive type that needs no address, it saves
        // at once. For example, type 3, unsupported and on, goes straight to saving.
        if (!isOpen || isSupported || activity.mPresenter.scaleCompanyType <= 0) {
            if (!isOpen) {
                return
            }
            if (StringUtils.isNull(activity.mPresenter.cacheEntity?.scaleSocketIp)) {
                //未获取到连接插件的ip地址时将不启用
                return
            }
        }
        // The result of the save is not checked before the broadcast is sent.
        activity.mPresenter.saveSettings(true)
        activity.sendBroadcast(Intent("CONNECT_SCALE"))
    }
}
