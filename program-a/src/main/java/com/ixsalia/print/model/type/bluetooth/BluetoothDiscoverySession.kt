package com.ixsalia.print.model.type.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import com.ixsalia.print.model.AbstractPrintTask
import com.ixsalia.print.model.PrintManager

/**
 * Lists the paired Bluetooth devices that are printers (imaging major class) or of unknown class.
 */
class BluetoothDiscoverySession(private val manager: PrintManager) : AbstractPrintTask() {
    init {
        setStatus(1)
    }

    @SuppressLint("MissingPermission")
    override fun start() {
        onStarted()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter or with Bluetooth turned off, the session still completes, only with no
        // results.
        if (adapter != null && adapter.isEnabled) {
            for (device in adapter.bondedDevices) {
                val major = device.bluetoothClass?.majorDeviceClass
                // A device that reports no class at all is kept rather than dropped.
                if (major == null || major == BluetoothClass.Device.Major.IMAGING
                        || major == BluetoothClass.Device.Major.UNCATEGORIZED) {
                    val info = BluetoothPrinterInfo(device.address)
                    info.name = device.name ?: device.address
                    addResult(manager.getPrinter(info))
                }
            }
        }
        onCompleted()
    }

    override fun cancel() {
        onCancelled()
    }
}
