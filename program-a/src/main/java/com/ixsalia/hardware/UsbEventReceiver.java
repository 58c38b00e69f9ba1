/*
 * Records USB attach and detach broadcasts through HardwareMonitorDialog.updateDeviceRecord, then
 * passes the action and device to an optional DeviceEventListener.
 */
package com.ixsalia.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

final class UsbEventReceiver extends BroadcastReceiver {
    final Context context;
    final HardwareMonitorDialog.DeviceEventListener listener;

    UsbEventReceiver(Context context, HardwareMonitorDialog.DeviceEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void onReceive(Context receiverContext, Intent intent) {
        UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
        String action = intent.getAction();
        if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
            // The record uses the context given at construction rather than the one the broadcast
            // delivers.
            HardwareMonitorDialog.updateDeviceRecord(this.context, device, true);
        } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
            HardwareMonitorDialog.updateDeviceRecord(this.context, device, false);
        }

        // The listener hears every action, even ones that are not attach or detach, and a null
        // listener is skipped.
        HardwareMonitorDialog.DeviceEventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onDeviceAction(action, device);
        }

    }
}
