// Stand-in for the LGH UVC camera library (com.lgh.uvccamera fork, not served by any registry):
// the steps of finding, permitting, connecting and opening a USB camera.
package com.lgh.uvccamera.callback;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface ConnectCallback {
    void onAttached(List<UsbDevice> attachedDevices);

    void onGranted(UsbDevice usbDevice, boolean granted);

    void onConnected(UsbDevice usbDevice);

    void onCameraOpened();

    void onDetached(UsbDevice usbDevice);
}
