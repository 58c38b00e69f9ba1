/*
 * Handles USB callbacks by recording an event code and notifying UtilApplication each time. On
 * attach and detach it keeps two shared maps in step: usbDeviceMap from serial number to storage
 * path, and sdCardPathMap from path back to serial. Attach pairs a device with a storage path, and
 * detach removes both entries for that device.
 */
package com.ixsalia.util

import android.hardware.usb.UsbDevice
import com.ixsalia.util.file.StorageFileHelper
import com.ixsalia.util.file.UsbDeviceManager
import com.ixsalia.util.toast.StringUtils

class UsbDeviceListener internal constructor(private val application: UtilApplication) : UsbDeviceManager.UsbDeviceCallback {
    override fun onDeviceAttached(device: UsbDevice) {
        UtilApplication.recordUsbEvent(1)
        UtilApplication.notifyUsbDevice(device)
        // The !! throws if usbDeviceManager is still null when a device attaches.
        UtilApplication.usbDeviceManager!!.let { deviceManager ->
            deviceManager.getDeviceList().let { usbDevices ->
                StorageFileHelper.getExternalStoragePaths(application, true).let { mPaths ->
                    if (mPaths.size == 1 && usbDevices.size == 1
                            && !StringUtils.isNull(device.getSerialNumber())
                            && !StringUtils.isNull(mPaths.get(0))) {
                        UtilApplication.usbDeviceMap.put(device.getSerialNumber(), mPaths.get(0))
                        UtilApplication.sdCardPathMap.put(mPaths.get(0), device.getSerialNumber())
                    } else if (mPaths.size > 1 && usbDevices.size > 1) {
                        var serialNumber: String? = ""
                        var uPath: String = ""
                        for (i in mPaths.indices) {
                            if (!StringUtils.isNull(mPaths.get(i)) && !UtilApplication.sdCardPathMap.containsKey(mPaths.get(i))) {
                                uPath = mPaths.get(i)
                            }
                        }
                        for (usbDevice in usbDevices) {
                            val sn = usbDevice.getUsbDevice().getSerialNumber()
                            if (!StringUtils.isNull(sn) && !UtilApplication.usbDeviceMap.containsKey(sn)) {
                                serialNumber = sn
                            }
                        }
                        if (!StringUtils.isNull(uPath) && !StringUtils.isNull(serialNumber)) {
                            UtilApplication.usbDeviceMap.put(serialNumber, uPath)
                            UtilApplication.sdCardPathMap.put(uPath, serialNumber)
                        }
                    }
                }
            }
        }
    }

    override fun onDeviceDetached(device: UsbDevice) {
        UtilApplication.recordUsbEvent(2)
        UtilApplication.notifyUsbDevice(device)
        if (!StringUtils.isNull(device.getSerialNumber())
                && UtilApplication.usbDeviceMap.containsKey(device.getSerialNumber())) {
            // The containsKey check above guards this !!. The path is read before removal so the
            // reverse entry can be removed too.
            val uPath: String = UtilApplication.usbDeviceMap.get(device.getSerialNumber())!!
            UtilApplication.usbDeviceMap.remove(device.getSerialNumber())
            UtilApplication.sdCardPathMap.remove(uPath)
        }

    }

    override fun onPermissionDenied(device: UsbDevice) {
        UtilApplication.recordUsbEvent(4)
        UtilApplication.notifyUsbDevice(device)
    }

    override fun onPermissionGranted(device: UsbDevice) {
        UtilApplication.recordUsbEvent(3)
        UtilApplication.notifyUsbDevice(device)
    }
}
