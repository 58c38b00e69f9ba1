/*
 * Main-thread task that stops the owner's loading view only when stopLoading is true, then passes
 * the response and flag to onResult.
 */
package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse

internal class StopConditionalResultTask(
    private val owner: MainThreadResultCallback,
    private val stopLoading: Boolean,
    private val response: LqkResponse
) : Runnable {
    override fun run() {
        if (stopLoading) {
            owner.loadingView.stop()
        }
        owner.callback.onResult(response, stopLoading)
    }
}
