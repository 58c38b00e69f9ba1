/*
 * Turns a print task's status callbacks into a one-shot Boolean result: status 4 or 5 completes
 * it, other statuses are ignored, and a completion that arrives later changes nothing.
 */
package com.ixsalia.hardware

import com.ixsalia.print.model.PrintTask2
import kotlinx.coroutines.CompletableDeferred

/**
 * 连接回调：状态 4 视为连接成功，状态 5 视为连接失败。
 */
internal class CompletionListener(private val result: CompletableDeferred<Boolean>) : PrintTask2.StatusObserver {
    override fun onStatusChanged(task: PrintTask2, status: Int) {
        when (status) {
            4, 5 -> result.complete(
                status == 4
            )
        }
    }
}
