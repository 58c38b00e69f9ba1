package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;

/**
 * A USB device as sysfs lists it under /sys/bus/usb/devices, named by its directory (such as
 * "1-1").
 */
public class UsbDevice {
    private final String name;

    private UsbDevice(String name) {
        this.name = name;
    }

    /** Null when the directory is missing or holds no device descriptor (no idVendor). */
    public static UsbDevice parse(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        if (new SysfsAttributeReader(dir.getAbsolutePath()).readAttribute("idVendor").isEmpty()) {
            return null;
        }
        return new UsbDevice(dir.getName());
    }

    public String getName() {
        return name;
    }
}
