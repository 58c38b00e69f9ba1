package com.ixsalia.util

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

/**
 * Downloads an outside tool's package (a help page's link) with the system DownloadManager and
 * opens the system installer once it has arrived. One download is pending at a time; its id is
 * kept in private preferences so the installer can be opened on a later resume.
 */
object ApkInstaller {
    private const val PREFS = "apk_installer"
    private const val KEY_PENDING_ID = "pending_download_id"
    private const val APK_MIME = "application/vnd.android.package-archive"

    /** Queues the download of url into the app's download folder as fileName. */
    @JvmStatic
    fun enqueueDownload(activity: Activity, url: String, fileName: String) {
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setMimeType(APK_MIME)
            .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val id = manager.enqueue(request)
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_PENDING_ID, id).apply()
    }

    /**
     * Opens the installer for the pending download once it has finished; a failed download is
     * forgotten, one still running stays pending.
     */
    @JvmStatic
    fun resumePendingInstall(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getLong(KEY_PENDING_ID, -1L)
        if (id < 0) return
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val status = manager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            else DownloadManager.STATUS_FAILED
        }
        when (status) {
            DownloadManager.STATUS_SUCCESSFUL -> {
                prefs.edit().remove(KEY_PENDING_ID).apply()
                val uri = manager.getUriForDownloadedFile(id) ?: return
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, APK_MIME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            DownloadManager.STATUS_FAILED -> prefs.edit().remove(KEY_PENDING_ID).apply()
        }
    }
}
