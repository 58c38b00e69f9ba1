/*
 * Runs the template download as a background job. It first migrates the current shop's stored
 * templates, then fetches the remote template list and hands each entry to a ten-thread pool as a
 * runnable. The runnables share a counter and the list, and they report progress and completion
 * through the callback from the pool threads. A null or empty list completes at once with full
 * progress.
 */
package com.ixsalia.print.selflabel.download

import android.os.AsyncTask
import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger
import com.ixsalia.models.TagTemplateRepository
import com.ixsalia.print.selflabel.persistence.TagTemplateRepositoryImpl
import com.ixsalia.util.OperationResult
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class TemplateDownloadTask(val asyncTaskCallBack: TaskCallback) : AsyncTask<String, Void, Unit>() {

    override fun doInBackground(vararg urls: String) {
        try {
            val app = RootApplication.getApplication()
            val migrateRepository = TagTemplateRepository(app)
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            val shopId = ixsaliaPreferenceManager.shopId
            migrateRepository.migrateTemplates(shopId)
            val application = RootApplication.getApplication()
            val manager = TagTemplateRepositoryImpl(application)
            val templates = manager.getRemoteItems()
            val count = AtomicInteger(0)
            val executor = Executors.newFixedThreadPool(10)
            if (null != templates && templates.isNotEmpty()) {
                for (template in templates) {
                    executor.execute(TemplateDownloadRunnable(this, template, manager, count, templates))
                }
            } else {
                // nothing to download: report the download as finished right away
                asyncTaskCallBack.run {
                    onProgress(100)
                    onComplete(OperationResult(true, 0, ""))
                }
            }
            // shutdown lets queued runnables finish but does not wait for them, so this method
            // returns while downloads may still be running.
            executor.shutdown()
        } catch (e: Exception) {
            TrackLogger.reportException(e)
            e.printStackTrace()
        }
    }

    public override fun onPreExecute() {
    }

    interface TaskCallback {
        fun onProgress(progress: Int)
        fun onComplete(result: OperationResult?)
    }

}
