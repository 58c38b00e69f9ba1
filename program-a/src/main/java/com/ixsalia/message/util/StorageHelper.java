/*
 * Rebuilds the external storage directory path from its parent and its name.
 */
package com.ixsalia.message.util;

import android.os.Environment;

import java.io.File;

public class StorageHelper {

    public static String getExternalStoragePath(){

        File extDir = Environment.getExternalStorageDirectory();
        return extDir.getParent() + File.separator + extDir.getName();
    }
}
