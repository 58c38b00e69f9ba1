package com.ixsalia.network.service

import android.content.Context
import android.content.Intent
import android.os.RecoverySystem
import com.ixsalia.log.TrackLogger
import java.io.File

/**
 * The system (OTA) update: start runs DownloadOtaService for the package the update check found,
 * install hands the downloaded package to the system's recovery, close forgets a package left from
 * an earlier run.
 */
object OtaServiceController {

    /**
     * The package DownloadOtaService finished writing, or null.
     */
    @Volatile
    var packageFile: File? = null

    @JvmStatic
    fun start(context: Context, fileDir: String, fileName: String, version: String) {
        val intent = Intent(context, DownloadOtaService::class.java)
        intent.putExtra("sFileDir", fileDir)
        intent.putExtra("sFileName", fileName)
        intent.putExtra("sVersion", version)
        intent.putExtra("bCloseService", false)
        context.startService(intent)
    }

    @JvmStatic
    fun close() {
        packageFile = null
    }

    @JvmStatic
    fun install(context: Context) {
        val file = packageFile ?: return
        try {
            RecoverySystem.installPackage(context, file)
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }
}
