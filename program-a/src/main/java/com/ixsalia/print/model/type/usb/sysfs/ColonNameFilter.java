/*
 * Accepts a directory entry only when its name contains a colon, and it ignores the directory
 * argument.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.io.FilenameFilter;

final class ColonNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        if(filename.contains(":")) {
            return true;
        }
        return false;
    }
}
