/*
 * Returns StorageFileHelper.getStoragePaths for the application context with false as its flag,
 * wrapped as a Callable so it can run wherever one is accepted.
 */
package com.ixsalia.backup

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.file.StorageFileHelper
import java.util.concurrent.Callable

internal object BackupFilesCallable : Callable<ArrayList<String>>{
    override fun call(): ArrayList<String> {
        return RootApplication.getApplication().run {
            StorageFileHelper.getStoragePaths(this, false)
        }
    }
}
