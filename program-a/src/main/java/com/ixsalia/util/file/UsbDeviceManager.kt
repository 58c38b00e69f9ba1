/*
 * Wraps the Android UsbManager for USB mass-storage devices: getDeviceList lists them via libaums
 * and requests permission for any that lack it, and a single broadcast receiver turns permission
 * results and attach/detach broadcasts into UsbDeviceCallback calls. registerCallback registers
 * that receiver and stores the callback; until it has been called, broadcasts reach no listener.
 * The device array is rebuilt on every getDeviceList call.
 */
package com.ixsalia.util.file

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable
import com.github.quaveto.libaums.UsbMassStorageDevice
import com.ixsalia.util.log.AppLogger

class UsbDeviceManager(private val mContext: Context) {

    interface ProgressCallback {
        fun onProgress(progress: Int)  // 回调进度
    }

    /**
     * The same string is both the PendingIntent action and the receiver filter action, so
     * permission results arrive only while the two match.
     */
    private val ACTION_USB_PERMISSION = "com.ixsalia.USB_PERMISSION"
    private var deviceList: Array<UsbMassStorageDevice>? = null
    private val usbManager: UsbManager? =
        mContext.getSystemService(Context.USB_SERVICE) as UsbManager?
    private var callback: UsbDeviceCallback? = null


    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_USB_PERMISSION -> {
                    val device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        device?.let { callback?.onPermissionGranted(it) }
                    } else {
                        callback?.onPermissionDenied(device)
                    }
                }

                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    val device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    device?.let { callback?.onDeviceAttached(it) }
                }

                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    val device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
                    device?.let { callback?.onDeviceDetached(it) }
                }
            }
        }
    }

    fun getActionUsbPermission(): String {
        return ACTION_USB_PERMISSION
    }

    fun getDeviceList(): Array<UsbMassStorageDevice> {
        // The cached array is replaced on every call, so it always reflects the last enumeration.
        deviceList = UsbMassStorageDevice.getMassStorageDevices(mContext)
        val permissionIntent = PendingIntent.getBroadcast(
            mContext, 0, Intent(ACTION_USB_PERMISSION), 0
        )

        // requestPermission is asynchronous: the returned array still contains devices that have
        // not been granted yet, and the answer arrives later as an ACTION_USB_PERMISSION
        // broadcast.
        deviceList?.forEach { usbDevice ->
            if (usbManager != null && !usbManager.hasPermission(usbDevice.usbDevice)) {
                usbManager.requestPermission(usbDevice.usbDevice, permissionIntent)
            }
        }
        return deviceList ?: arrayOf()
    }

    fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        // One receiver is registered under two filters, device attach/detach and the permission
        // action, and onReceive dispatches all three by action.
        mContext.registerReceiver(usbReceiver, filter)

        val permissionFilter = IntentFilter(ACTION_USB_PERMISSION)
        mContext.registerReceiver(usbReceiver, permissionFilter)
        AppLogger.debug("ReadUDisk", "registerReceiver: ")
    }


    interface UsbDeviceCallback {
        fun onPermissionGranted(device: UsbDevice)
        fun onPermissionDenied(device: UsbDevice)
        fun onDeviceAttached(device: UsbDevice)
        fun onDeviceDetached(device: UsbDevice)
    }

    /**
     * 注册监听，仅在尚未设置回调时生效
     */
    fun registerCallback(onUDiskCallBack: UsbDeviceCallback) {
        // Only the first callback is kept and the receiver is registered only once; later calls
        // change nothing.
        if (callback == null) {
            registerReceiver()
            callback = onUDiskCallBack
        }
    }

}
