/*
 * Runnable that passes the stored response to the owner's callback onFailure, so that it can be
 * posted to the main thread.
 */
package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse

internal class ErrorResultTask(private val owner: RetryResultCallback, private val response: LqkResponse) : Runnable {
    override fun run() {
        owner.callback.onFailure(response)
    }
}
