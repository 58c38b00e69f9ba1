/*
 * Each start request gets a new thread that fetches the URL built from the two extras and streams
 * the body into a file. The file is then stored in OtaServiceController.packageFile for install to
 * use. packageFile is set only after the copy completes, so a failed download leaves the earlier
 * value in place.
 */
package com.ixsalia.network.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixsalia.log.TrackLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the system update package (sFileDir + sFileName) into the app's "ota" folder, then
 * tells OtaServiceController where it is and stops.
 */
class DownloadOtaService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val fileDir = intent?.getStringExtra("sFileDir")
        val fileName = intent?.getStringExtra("sFileName")
        // bCloseService set to true, or a missing folder or name, stops the service without
        // downloading.
        if (intent == null || intent.getBooleanExtra("bCloseService", false) || fileDir == null || fileName == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread({
            try {
                // When getExternalFilesDir returns null, the file goes under filesDir/ota instead.
                val target = File(getExternalFilesDir("ota") ?: File(filesDir, "ota"), fileName)
                target.parentFile?.mkdirs()
                // For example, "dir" and "a.zip" give "dir/a.zip". A folder that already ends in
                // "/" does not get a second slash.
                val url = if (fileDir.endsWith("/")) fileDir + fileName else "$fileDir/$fileName"
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        // If the copy throws, the assignment below is skipped, and the exception
                        // reaches the catch.
                        body.byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
                        OtaServiceController.packageFile = target
                    } else {
                        TrackLogger.trackInfoLog("DownloadOtaService", "download failed: " + response.code())
                    }
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
            } finally {
                // The service stops in finally, whatever the download's outcome.
                stopSelf(startId)
            }
        }, "DownloadOtaService").start()
        return START_NOT_STICKY
    }
}
