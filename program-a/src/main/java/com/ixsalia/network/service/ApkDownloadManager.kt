package com.ixsalia.network.service

import com.ixsalia.basic.RootApplication

/**
 * State of the app's own upgrade download (DownloadApkService): close marks that no download is
 * running, for a flag left set by a download that ended with the process.
 */
object ApkDownloadManager {

    @JvmStatic
    fun close() {
        RootApplication.getIxsaliaPreferenceManager().setDownloadingApk(false)
    }
}
