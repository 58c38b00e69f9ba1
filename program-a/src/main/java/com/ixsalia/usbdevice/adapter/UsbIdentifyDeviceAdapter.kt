/*
 * Each row shows the device's product name and its type title, with the unknown-type string when
 * UsbDeviceType.fromValue returns null. Only the type label is registered for child clicks.
 */
package com.ixsalia.usbdevice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.infrastructure.R
import com.ixsalia.usbdevice.UsbDeviceType

class UsbIdentifyDeviceAdapter : BaseQuickAdapter<LqkUsbDevice, BaseViewHolder>(R.layout.item_usb_identify_device) {
    override fun convert(helper: BaseViewHolder, item: LqkUsbDevice) {
        helper.setText(R.id.tv_usb_device_name, item.productName)
                .setText(R.id.tv_select_usb_type, UsbDeviceType.fromValue(item.deviceType)?.titleResId
                        ?: R.string.device_type_unknown)
                .addOnClickListener(R.id.tv_select_usb_type)

    }

}
