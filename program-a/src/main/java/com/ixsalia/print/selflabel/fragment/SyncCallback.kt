/*
 * Sends TemplateDownloadTask callbacks to the fragment on the main thread: each progress value
 * goes as a ProgressRunnable, and completion, whatever its result, posts SyncSuccessRunnable.
 */
package com.ixsalia.print.selflabel.fragment

import com.ixsalia.print.selflabel.download.TemplateDownloadTask
import com.ixsalia.print.util.ThreadUtils
import com.ixsalia.util.OperationResult

class SyncCallback(private val fragment: ShopTagTemplateListFragment) : TemplateDownloadTask.TaskCallback {
    override fun onProgress(value: Int) {
        ThreadUtils.runInMainThread(ProgressRunnable(this.fragment, value))
    }
    override fun onComplete(result: OperationResult?) {
        ThreadUtils.runInMainThread(SyncSuccessRunnable(this.fragment))

    }
}
