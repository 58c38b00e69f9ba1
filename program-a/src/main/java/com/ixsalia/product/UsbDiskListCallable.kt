/*
 * Returns the storage paths that StorageFileHelper finds for the application, wrapped as a
 * Callable to run on demand.
 */
package com.ixsalia.product

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.file.StorageFileHelper
import java.util.concurrent.Callable

internal object UsbDiskListCallable:Callable<ArrayList<String>> {

    override fun call(): ArrayList<String> {
        return StorageFileHelper.getStoragePaths(RootApplication.getApplication(), true)
    }
}
