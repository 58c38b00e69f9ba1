/*
 * These are the callbacks that UsbDevicePresenter uses to report the results of clearing or
 * updating a device type and to deliver pages of devices.
 */
package com.ixsalia.usbdevice

import com.ixsalia.db.entity.LqkUsbDevice
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent

interface UsbDeviceListView : Callbacks<ActivityEvent> {
    fun clearUsbDeviceTypeSuccess(position: Int)

    fun clearUsbDeviceTypeFail()

    fun updateDeviceTypeSuccess(device: LqkUsbDevice, position: Int)

    fun updateDeviceTypeFail()

    /**
     * This receives the result of a refresh (page 0), while addData receives each later page.
     */
    fun setData(list: List<LqkUsbDevice>)

    fun addData(list: List<LqkUsbDevice>)

}
