/*
 * Runs as the upload job on the io scheduler. It calls AnrLogCollector.collectAnrFiles, then zips
 * the retail log. If that works, it uploads track.zip under a name that joins account, shop name,
 * app version, shop id, a label and a timestamp with underscores, then deletes the local archive.
 */
package com.ixsalia.log

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.util.file.oss.OssUploader
import com.ixsalia.util.AppVersionUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Callable

internal object TrackLogUploader : Callable<Boolean> {
    override fun call(): Boolean {
        AnrLogCollector.collectAnrFiles()
        if (LogZipper.uploadTrackLog()) {
            val sb = RootApplication.getIxsaliaPreferenceManager().account +
                    "_" + RootApplication.getIxsaliaPreferenceManager().shopName +
                    "_" + AppVersionUtil.getVersion(RootApplication.getApplication()) +
                    "_" + RootApplication.getIxsaliaPreferenceManager().shopId +
                    "_" + RootApplication.getAppResources().getString(R.string.operation_log) +
                    "_" + SimpleDateFormat("yyyyMMdd_HHmm_ss").format(Date())
            val file = File(LogZipper.getLogDir() + "track.zip")
            OssUploader.upload("91laiqian-error-log/operation-log", sb, file)
            file.delete()
        }
        // Returns false on every path, including after a successful upload.
        return false
    }
}
