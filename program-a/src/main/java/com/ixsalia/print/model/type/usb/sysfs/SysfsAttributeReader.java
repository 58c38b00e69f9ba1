/*
 * Reads named attribute files inside one fixed directory, returning each file's trimmed text, or
 * an empty string when it cannot be read.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;

public class SysfsAttributeReader {
    private String directory;

    public SysfsAttributeReader(String path) {
        directory = path;
    }

    public String readAttribute(String attribute) {
        return FileUtils.readTextFromPath(directory + File.separator + attribute);
    }
}
