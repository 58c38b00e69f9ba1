/*
 * Main-thread task that stops the owner's loading view before passing the response to the wrapped
 * callback's onFailure.
 */
package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse

internal class StopThenErrorTask(private val owner: MainThreadResultCallback, private val response: LqkResponse) : Runnable {
    override fun run() {
        owner.loadingView.stop()
        owner.callback.onFailure(response)
    }
}
