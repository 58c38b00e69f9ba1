/*
 * Wraps a PayResultCallBack so each call is posted to the main thread. Success and failure always
 * stop the loading view before forwarding, while onResult stops it only when stopLoading is true.
 */
package com.ixsalia.report.refund

import com.ixsalia.print.util.ThreadUtils
import com.ixsalia.report.TaskScheduler
import com.ixsalia.util.network.entity.LqkResponse

class MainThreadResultCallback internal constructor(
    internal val loadingView: TaskScheduler,
    internal val callback: PayResultCallBack
) : PayResultCallBack {

    override fun onSuccess2(response: LqkResponse) {
        ThreadUtils.runInMainThread(StopThenResultTask(this, response))
    }

    override fun onFailure(response: LqkResponse) {
        ThreadUtils.runInMainThread(StopThenErrorTask(this, response))
    }

    override fun onResult(response: LqkResponse, stopLoading: Boolean) {
        ThreadUtils.runInMainThread(StopConditionalResultTask(this, stopLoading, response))
    }
}
