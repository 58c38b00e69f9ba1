/*
 * Parses USB sysfs entries accepted by UsbDeviceFilter into UsbDevice objects, keyed by device
 * name.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.util.HashMap;

public class UsbDeviceScanner {
    private HashMap<String, UsbDevice> mDevices;

    public UsbDeviceScanner() {
        mDevices = new HashMap<String, UsbDevice>();
    }

    /*
     * Parses info for each device under /sys/bus/usb/devices
     */
    private void loadDevices(final String root) {
        mDevices.clear();
        final UsbDeviceFilter filter = new UsbDeviceFilter(this);

        final File[] files = new File("/sys/bus/usb/devices").listFiles(filter);
        if (files == null)
            return; // directory missing or unreadable

        for (File file : files) {
            final UsbDevice device = UsbDevice.parse(file);
            // Unparseable entries come back null and are skipped; a later device with a duplicate
            // name replaces the earlier one.
            if (device != null)
                mDevices.put(device.getName(), device);
        }
    }

    public HashMap<String, UsbDevice> getDevices() {
        loadDevices("/sys/bus/usb/devices/");

        // The same map is cleared and refilled on each call, so maps returned earlier change too.
        return mDevices;
    }
}
