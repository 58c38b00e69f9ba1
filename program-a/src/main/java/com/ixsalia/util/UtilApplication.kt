/*
 * Acts as a multidex Application base class whose subclasses must implement isReady. On creation,
 * on Android O and later, it builds a UsbDeviceManager and registers a UsbDeviceListener for this
 * application. The companion object holds process-wide state: the manager, which only this class
 * can set, and the last USB status and device passed in by callers.
 */
package com.ixsalia.util

import android.hardware.usb.UsbDevice
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.ixsalia.util.file.UsbDeviceManager

abstract class UtilApplication : MultiDexApplication() {
    abstract fun isReady(): Boolean



    override fun onCreate() {
        super.onCreate()
        initFileWatcher(this)
    }

    companion object {

        var usbDeviceManager: UsbDeviceManager? = null
            private set

        private var usbDevice: UsbDevice? = null
        private var status: Int = -1
        fun recordUsbEvent(status: Int) {
            UtilApplication.status = status
        }

        fun notifyUsbDevice(usbDevice: UsbDevice?) {
            UtilApplication.usbDevice = usbDevice
        }

        fun getFileWatcher(): UsbDeviceManager? {
            return usbDeviceManager
        }

        /**
         * Keys and values are nullable, and these maps are shared by every user of the companion
         * object.
         */
        val usbDeviceMap = HashMap<String?, String?>()

        val sdCardPathMap = HashMap<String?, String?>()

    }

    /**
     * @param application
     *
     * 初始化监听
     */
    private fun initFileWatcher(application: UtilApplication) {
        // Below Android O the manager is never created, so usbDeviceManager and getFileWatcher
        // stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            usbDeviceManager = UsbDeviceManager(this)
            usbDeviceManager?.registerCallback(UsbDeviceListener(application))

        }
    }



}
