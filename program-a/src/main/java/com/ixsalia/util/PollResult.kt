/*
 * Outcomes that PollingTask.parse can return; only Fail carries a message.
 */
package com.ixsalia.util

/**
 * 轮询结果
 */
sealed class PollResult {
    object Pending : PollResult()
    object Success : PollResult()
    data class Fail(val message: String?) : PollResult()
}
