package com.ixsalia.main.scale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

/**
 * The USB events of {@link UsbService}: on the permission reply the granted device is opened
 * (UsbOpenThread) or "USB_PERMISSION_NOT_GRANTED" is broadcast; a device plugged in is looked
 * for again; a device pulled out closes the port and "USB_DISCONNECTED" is broadcast.
 */
class UsbReceiver extends BroadcastReceiver {

    final UsbService service;

    UsbReceiver(UsbService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.android.example.USB_PERMISSION".equals(action)) {
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && service.device != null) {
                context.sendBroadcast(new Intent("com.felhr.usbservice.USB_PERMISSION_GRANTED"));
                service.connection = service.usbManager.openDevice(service.device);
                service.new UsbOpenThread().start();
            } else {
                context.sendBroadcast(new Intent("com.felhr.usbservice.USB_PERMISSION_NOT_GRANTED"));
            }
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            if (!service.portReady) {
                service.findUsbDevice();
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            context.sendBroadcast(new Intent("com.felhr.usbservice.USB_DISCONNECTED"));
            if (service.portReady && service.serialPort != null) {
                service.serialPort.close();
            }
            service.portReady = false;
        }
    }
}
