// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a file system on a partition.
package com.github.quaveto.libaums.fs;

public interface FileSystem {
    UsbFile getRootDirectory();
}
