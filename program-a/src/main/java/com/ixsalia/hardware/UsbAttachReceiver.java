/*
 * Updates the stored record of a USB device, read from the intent's "device" extra, when an attach
 * or detach broadcast arrives, then refreshes the dialog so its list matches.
 */
package com.ixsalia.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

class UsbAttachReceiver extends BroadcastReceiver {
    final HardwareMonitorDialog dialog;

    UsbAttachReceiver(HardwareMonitorDialog dialog) {
        this.dialog = dialog;
    }

    public void onReceive(Context context, Intent intent) {
        UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
        String action = intent.getAction();
        if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
            HardwareMonitorDialog.updateDeviceRecord(context, device, true);
        } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
            HardwareMonitorDialog.updateDeviceRecord(context, device, false);
        }

        // The refresh runs for every intent received, including actions other than attach or
        // detach.
        this.dialog.refresh();
    }
}
