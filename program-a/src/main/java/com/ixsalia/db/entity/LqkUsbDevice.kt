package com.ixsalia.db.entity

/**
 * A USB device the till has seen (a row of t_usb_device): the system's device id and name, the
 * USB vendor/product/class/protocol, the names the device reports, its serial number (or
 * "vendor,product"), the kind of device the till uses it as (nDeviceType), whether it is
 * attached (nState 1) and whether the user removed it from the list (nDeletionFlag 1).
 */
data class LqkUsbDevice @JvmOverloads constructor(
    val _id: Long,
    val deviceId: Int,
    val name: String,
    val vendorId: Int,
    val productId: Int,
    val deviceClass: Int,
    val protocol: Int,
    val manufacturer: String,
    val productName: String,
    val serialNumber: String,
    val deviceType: Int,
    val nState: Int,
    val nDeletionFlag: Int = 0,
)
