package com.ixsalia.network.service

import android.content.Intent
import com.ixsalia.db.DbApplication
import com.ixsalia.log.TrackLogger

/**
 * The patch download service (started by the action "com.ixsalia.network.service.DownloadPatchService"
 * after a patch check): close stops it, so a new check starts from a fresh download.
 */
object PatchServiceController {

    private const val ACTION = "com.ixsalia.network.service.DownloadPatchService"

    @JvmStatic
    fun close() {
        val context = DbApplication.getApplication()
        try {
            context.stopService(Intent(ACTION).setPackage(context.packageName))
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }
}
