/*
 * Lists USB device kinds with their stored codes and title strings. fromValue returns null, not
 * UNKNOWN, for an unmatched code such as 3.
 */
package com.ixsalia.usbdevice

import com.ixsalia.infrastructure.R

enum class UsbDeviceType(val value: Int, val titleResId: Int) {
    UNKNOWN(0, R.string.device_type_unknown),
    KEYBOARD_OR_MOUSE(8, R.string.device_type_keyboard_or_mouse),
    SCAN_BARCODE(9, R.string.device_type_scan_barcode);

    companion object {
        fun fromValue(value: Int): UsbDeviceType? = values().find { it.value == value }
    }
}
