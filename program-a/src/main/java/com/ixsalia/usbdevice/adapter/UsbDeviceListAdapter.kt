/*
 * Each row shows the device's product name and the titles for its type and its status. When
 * UsbDeviceType.fromValue or UsbDeviceStatus.fromValue returns null, the matching unknown string
 * is shown. Clicks on the type label and the clear icon are registered so that
 * UsbDeviceItemClickListener can handle them by view id.
 */
package com.ixsalia.usbdevice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R
import com.ixsalia.usbdevice.UsbDeviceStatus
import com.ixsalia.usbdevice.UsbDeviceType

class UsbDeviceListAdapter : BaseQuickAdapter<LqkUsbDevice, BaseViewHolder>(R.layout.item_usb_device_list) {
    override fun convert(helper: BaseViewHolder, item: LqkUsbDevice) {
        helper.setText(R.id.tv_usb_device_name, item.productName)
                .setText(R.id.tv_select_usb_type, UsbDeviceType.fromValue(item.deviceType)?.titleResId
                        ?: R.string.device_type_unknown)
                .setText(R.id.tv_usb_device_status, UsbDeviceStatus.fromValue(item.nState)?.titleResId
                        ?: R.string.pos_usb_device_status_unknown)
                .addOnClickListener(R.id.tv_select_usb_type)
                .addOnClickListener(R.id.iv_usb_device_clear)

    }


}
