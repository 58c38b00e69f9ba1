/*
 * Sends clicks on two child views of a USB device row to the activity's presenter. A click on the
 * type label opens the activity's popup, anchored to that label, with the types from
 * getUsbDeviceType. Picking one passes a copy of the row's device, holding the chosen type id, to
 * updateDeviceType. The clear icon passes the row's device to clearDeviceType.
 */
package com.ixsalia.usbdevice

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R

class UsbDeviceItemClickListener(private val activity: UsbDeviceListActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.tv_select_usb_type -> {
                val usbDeviceType = activity.getUsbDeviceType().toMutableList()
                // If popWindow is null, the click does nothing.
                activity.popWindow?.showAtAnchor(view as TextView, usbDeviceType) { _, selectPos ->
                    val usbDevice: LqkUsbDevice = activity.mAdapter.data[position].copy(deviceType = usbDeviceType[selectPos].id.toInt())
                    activity.mPresenter.updateDeviceType(usbDevice, position)
                }
            }
            R.id.iv_usb_device_clear -> {
                //清除此USB设备绑定的设备类型
                activity.mPresenter.clearDeviceType(activity.mAdapter.data[position] as LqkUsbDevice, position)
            }
        }
    }
}
