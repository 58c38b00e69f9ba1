/*
 * Keeps UsbInputDeviceManager's shared per-device maps in step with system input device events.
 * Added or changed devices that pass the exclusion check are classified, recorded by id with their
 * vendor/product pair and type, and stored. Removals drop those records and may disconnect the
 * pair. Every handled event ends with notifyChanged, and nothing runs while appContext is null.
 */
package com.ixsalia.usbdevice

import android.hardware.input.InputManager
import android.os.Build
import com.ixsalia.usbdevice.UsbInputDeviceManager.appContext
import com.ixsalia.usbdevice.UsbInputDeviceManager.classifyAndLog
import com.ixsalia.usbdevice.UsbInputDeviceManager.deviceTypeMap
import com.ixsalia.usbdevice.UsbInputDeviceManager.disconnect
import com.ixsalia.usbdevice.UsbInputDeviceManager.inputManager
import com.ixsalia.usbdevice.UsbInputDeviceManager.isExcludedInputDevice
import com.ixsalia.usbdevice.UsbInputDeviceManager.logSkipDevice
import com.ixsalia.usbdevice.UsbInputDeviceManager.notifyChanged
import com.ixsalia.usbdevice.UsbInputDeviceManager.storeInputDevice
import com.ixsalia.usbdevice.UsbInputDeviceManager.typeName
import com.ixsalia.usbdevice.UsbInputDeviceManager.vendorProductMap
import com.ixsalia.util.log.AppLogger

/**
 * 监听系统 InputDevice 变化
 */
class InputDeviceChangeListener internal constructor() : InputManager.InputDeviceListener {
    override fun onInputDeviceAdded(deviceId: Int) {

        val device = inputManager.getInputDevice(deviceId)

        // Without a context the event is ignored entirely and not even logged.
        val ctx = appContext ?: return

        if (device == null || isExcludedInputDevice(device)) {
            logSkipDevice("add", device)
            notifyChanged(ctx)
            return
        }

        val type = classifyAndLog("add", device)
        // vendorId and productId exist on InputDevice only from API 19. On older systems no pair
        // is recorded, so a later removal cannot trigger disconnect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            vendorProductMap[deviceId] = device.vendorId to device.productId
        deviceTypeMap[deviceId] = type
        storeInputDevice(device, type)
        notifyChanged(ctx)
    }

    override fun onInputDeviceChanged(deviceId: Int) {
        val device = inputManager.getInputDevice(deviceId) ?: return
        val ctx = appContext?: return
        if (isExcludedInputDevice(device)){
            logSkipDevice("change", device)
            notifyChanged(ctx)
            return
        }
        val type = classifyAndLog("change", device)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            vendorProductMap[deviceId] = device.vendorId to device.productId
        deviceTypeMap[deviceId] = type

        storeInputDevice(device, type)

        notifyChanged(ctx)
    }

    override fun onInputDeviceRemoved(deviceId: Int) {
        val ctx = appContext?: return
        // The device is already gone from InputManager here, so only the values recorded when it
        // was added or changed are available.
        val pair = vendorProductMap.remove(deviceId)
        val type = deviceTypeMap.remove(deviceId) ?: 0 // UNKNOWN=0
        // Several ids can share one pair. If ids 5 and 6 both hold (10, 20), removing 5 leaves 6
        // holding the pair, so nothing disconnects; removing 6 afterwards disconnects (10, 20).
        if (pair != null && ! vendorProductMap.containsValue(pair)) disconnect(pair)
        AppLogger.debug("LqkUsbManage", "remove inputDevice{id=${deviceId}, vendorId=${pair?.first?:-1}, productId=${pair?.second?:-1}, type=${typeName(type)}}")
        notifyChanged(ctx)
    }

}
