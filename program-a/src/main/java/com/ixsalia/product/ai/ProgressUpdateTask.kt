/*
 * Runnable that shows progress in the listener's dialog as a whole percent.
 */
package com.ixsalia.product.ai

internal class ProgressUpdateTask(
    private val listener: DownloadProgressListener,
    private val current: Int,
    private val total: Int
) : Runnable {
    override fun run() {
        // For example, 25 of 200 gives 12.5, which is shown as "12%", because toInt truncates
        // rather than rounds.
        listener.dataDownLoadLoadingWaitDialog.setProgressText(
                (current.toDouble() / total.toDouble() * 100.0).toInt().toString() + "%"
        );
    }
}
