/*
 * Chooses which entries of the USB sysfs device directory get parsed as devices.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.io.FilenameFilter;

class UsbDeviceFilter implements FilenameFilter {
    UsbDeviceFilter(UsbDeviceScanner scanner) {
        this.scanner = scanner;
    }

    /**
     * Names under three characters pass; "1-1" passes, its third character being '1', but "1-0" is
     * rejected.
     */
    @Override
    public boolean accept(File dir, String filename) {
        // skip usb<N> bus entries
        if (filename.startsWith("usb"))
            return false;

        // ignore interfaces
        if (filename.contains(":"))
            return false;

        // ignore root hub devices
        return filename.length() < 3 || filename.charAt(2) != '0';
    }

    final UsbDeviceScanner scanner;
}
