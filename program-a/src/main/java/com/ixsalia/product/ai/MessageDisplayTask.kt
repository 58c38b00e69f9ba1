/*
 * Runnable that writes one message into the listener's loading dialog text.
 */
package com.ixsalia.product.ai

internal class MessageDisplayTask(
    private val listener: DownloadProgressListener,
    private val message: String
) : Runnable {
    override fun run() {
        listener.dataDownLoadLoadingWaitDialog.setLoadingText(message)
    }
}
