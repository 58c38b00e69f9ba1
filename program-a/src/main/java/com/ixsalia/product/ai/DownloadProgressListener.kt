package com.ixsalia.product.ai

internal class DownloadProgressListener(val owner: RapidIdentificationResult) :
    ProgressListener {
    override fun onProgress(total: Int, current: Int) {
        // Callbacks may arrive off the UI thread, so dialog updates are posted to it. Note the
        // argument order changes to (current, total).
        owner.activity.runOnUiThread(ProgressUpdateTask(this, current, total))
    }

    override fun onMessage(str: String) {
        owner.activity.runOnUiThread(MessageDisplayTask(this, str))
    }
}
