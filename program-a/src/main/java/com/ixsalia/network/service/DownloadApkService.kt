/*
 * Runs each download on its own background thread and writes the package to a file named from the
 * URL, broadcasting progress through send. The downloading-apk preference flag is set before the
 * thread starts and cleared in the finally block, so it is false again whether the download
 * succeeds, fails or throws. Each thread stops the service with its own startId.
 */
package com.ixsalia.network.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the app's upgrade package (extras url, version, path: the folder to write to) and
 * reports progress with the broadcast android.intent.action.DOWNLOAD_RECEIVER (progress 0 to 100,
 * error, and unzip: true when the package was written whole). A failure is reported as progress
 * 100 with unzip false.
 */
class DownloadApkService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url")
        val path = intent?.getStringExtra("path")
        // Missing extras stop the service at once: nothing is broadcast and the preference flag is
        // not touched.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        RootApplication.getIxsaliaPreferenceManager().setDownloadingApk(true)
        Thread({
            var success = false
            var error = ""
            try {
                // For example, "a/b/pos.apk?t=1" gives "pos.apk". A URL ending in "/" gives an
                // empty name, which becomes "upgrade.apk". A name such as "latest" becomes
                // "latest.apk".
                val name = url.substringAfterLast('/').substringBefore('?').ifEmpty { "upgrade.apk" }
                val target = File(path, if (name.endsWith(".apk")) name else "$name.apk")
                // The result of mkdirs is not checked. If the folder cannot be made, opening the
                // output stream throws and the catch reports it.
                target.parentFile?.mkdirs()
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body()
                    // A response that is not 2xx sets an error such as "HTTP 404" and leaves
                    // success false.
                    if (!response.isSuccessful || body == null) {
                        error = "HTTP " + response.code()
                    } else {
                        val total = body.contentLength()
                        var done = 0L
                        var lastProgress = -1
                        body.byteStream().use { input ->
                            target.outputStream().use { out ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) {
                                        break
                                    }
                                    out.write(buffer, 0, n)
                                    done += n
                                    // Progress is scaled to 99, so only the final broadcast in
                                    // finally reports 100. With total 2000 and done 1000, this
                                    // gives 49. When the length is unknown (contentLength -1),
                                    // progress stays 0.
                                    val progress = if (total > 0) (done * 99 / total).toInt() else 0
                                    // A broadcast goes out only when the percentage changes, so
                                    // the number of reads does not set the number of broadcasts.
                                    if (progress != lastProgress) {
                                        lastProgress = progress
                                        send(progress, "", false)
                                    }
                                }
                            }
                        }
                        // With a known length, the byte count must match exactly, so a cut-off
                        // stream gives false. With an unknown length, any stream read to its end
                        // counts as success.
                        success = total <= 0 || done == total
                    }
                }
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                // The exception message, or the class name when the message is null, becomes the
                // error extra.
                error = e.message ?: e.javaClass.simpleName
            } finally {
                RootApplication.getIxsaliaPreferenceManager().setDownloadingApk(false)
                // This final broadcast always has progress 100, and unzip carries whether the
                // package was written whole.
                send(100, error, success)
                stopSelf(startId)
            }
        }, "DownloadApkService").start()
        return START_NOT_STICKY
    }

    private fun send(progress: Int, error: String, unzip: Boolean) {
        val intent = Intent("android.intent.action.DOWNLOAD_RECEIVER")
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(packageName)
        intent.putExtra("progress", progress)
        intent.putExtra("error", error)
        intent.putExtra("unzip", unzip)
        sendBroadcast(intent)
    }
}
