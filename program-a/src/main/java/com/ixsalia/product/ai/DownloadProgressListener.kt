/*
 * Turns ProgressListener callbacks, which may arrive on any thread, into updates of the loading
 * dialog. Each call posts a small Runnable to the activity's UI thread.
 */
package com.ixsalia.product.ai

import android.app.Activity
import com.ixsalia.product.ImportLoadingDialog

internal class DownloadProgressListener(
    val activity: Activity,
    val dataDownLoadLoadingWaitDialog: ImportLoadingDialog
) : ProgressListener {
    override fun onProgress(total: Int, current: Int) {
        // The arguments are swapped here to match ProgressUpdateTask's (current, total) order.
        activity.runOnUiThread(ProgressUpdateTask(this, current, total))
    }

    override fun onMessage(message: String) {
        activity.runOnUiThread(MessageDisplayTask(this, message))
    }
}
