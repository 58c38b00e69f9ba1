/*
 * Maps stored integer status codes of USB devices to entries and their title strings. fromValue
 * returns null for a code that no entry has, such as 5.
 */
package com.ixsalia.usbdevice

import com.ixsalia.infrastructure.R

enum class UsbDeviceStatus(val value: Int, val titleResId: Int) {
    UNKNOWN(0, R.string.pos_usb_device_status_unknown),
    CONNECTED(1, R.string.pos_usb_device_status_connected),
    DISCONNECTED(-1, R.string.pos_usb_device_status_disconnected),
    DELETED(-2, R.string.pos_usb_device_status_deleted);

    companion object {
        fun fromValue(value: Int): UsbDeviceStatus? = values().find { it.value == value }
    }
}
