/*
 * Receives USB broadcasts and forwards them to a single UsbDeviceCallback. The permission result,
 * matched against PrinterManager's permission action, becomes a grant or denial callback, and the
 * system attach and detach actions become their matching callbacks. A broadcast with no device
 * extra, or with any other action, is ignored.
 */
package com.sankuai.erp.print.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.utils.CommonUtils2;

/**
 * @Description USB设备变化，动态广播类<br/>
 */
public class UsbDeviceReceiver extends BroadcastReceiver {

    /**
     * Called without a null check whenever a broadcast carries a device, so the constructor must
     * receive a non-null callback.
     */
    private UsbDeviceCallback mCallBack;

    public UsbDeviceReceiver(UsbDeviceCallback callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if(usbDevice != null) {
            // USB权限申请结果
            if(CommonUtils2.objectsEqual(PrinterManager.getInstance().getPermissionAction(), action)) {
                // 授权打印
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    mCallBack.onPermissionGranted(usbDevice);
                } else {
                    mCallBack.onPermissionDenied(usbDevice);
                    Logger.error("PTR|USB", "USB permission denied for device " + usbDevice);
                }
            } else if(CommonUtils2.objectsEqual(UsbManager.ACTION_USB_DEVICE_ATTACHED, action)) {
                // 插入设备
                mCallBack.onDeviceAttached(usbDevice);
            } else if (CommonUtils2.objectsEqual(UsbManager.ACTION_USB_DEVICE_DETACHED, action)) {
                // 拔出设备
                mCallBack.onDeviceDetached(usbDevice);
            }
        }
    }

    /**
     * Each method receives the device taken from the broadcast's EXTRA_DEVICE extra, which is
     * never null by the time a callback runs.
     */
    public interface UsbDeviceCallback {

        /**
         * USB设备拔出
         * @param usbDevice
         */
        void onDeviceDetached(UsbDevice usbDevice);

        /**
         * USB设备插入
         * @param usbDevice
         */
        void onDeviceAttached(UsbDevice usbDevice);

        /**
         * 授予打印机USB权限
         * @param usbDevice
         */
        void onPermissionGranted(UsbDevice usbDevice);

        /**
         * 拒绝打印机USB权限
         * @param usbDevice
         */
        void onPermissionDenied(UsbDevice usbDevice);
    }
}
