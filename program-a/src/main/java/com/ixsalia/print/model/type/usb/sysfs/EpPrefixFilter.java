/*
 * Accepts a directory entry only when its name begins with the letters ep, and it ignores the
 * directory argument.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.io.FilenameFilter;

final class EpPrefixFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        if(filename.startsWith("ep")) {
            return true;
        }
        return false;
    }
}
