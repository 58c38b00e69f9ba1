/*
 * Runs a repeating poll on the main dispatcher. Each round waits intervalMillis, checks
 * shouldContinue, runs request on the IO dispatcher, checks shouldContinue again, and then lets
 * parse decide. Pending loops again, while Success and Fail call their callback once and end the
 * loop. start cancels any earlier job first, so one instance runs at most one loop. The scope
 * belongs to no lifecycle, so only stop, a false shouldContinue or a final result ends it.
 */
package com.ixsalia.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 统一轮询框架
 *
 * - 首次请求前等待 [intervalMillis]
 * - [shouldContinue] 检查是否应继续
 * - 调用 [request] 在 IO 线程执行请求
 * - [parse] 解析结果返回 [PollResult]
 * - Success 时调用 [onSuccess]
 * - Fail 时调用 [onFail]
 * - 请求异常时以 null 交给 [parse]
 */
abstract class PollingTask @JvmOverloads constructor(
    private val intervalMillis: Long = 5000
) {
    private var job: Job? = null

    fun start() {
        stop()
        job = CoroutineScope(Dispatchers.Main).launch {
            // 首次延迟后立即查询，后续按间隔轮询
            while (isActive) {
                delay(intervalMillis)
                if (!shouldContinue()) break
                val response = try {
                    withContext(Dispatchers.IO) { request() }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                // Checked again because state may change while the request runs; if it is now
                // false, the response is dropped without calling parse.
                if (!shouldContinue()) break
                when (val result = parse(response)) {
                    PollResult.Pending -> { /* 继续轮询 */ }
                    PollResult.Success -> {
                        onSuccess()
                        break
                    }
                    is PollResult.Fail -> {
                        onFail(result.message)
                        break
                    }
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    /** 是否应继续轮询，false 时停止 */
    abstract fun shouldContinue(): Boolean

    /** 失败回调 */
    abstract fun onFail(message: String?)

    /** 成功回调 */
    abstract fun onSuccess()

    /** 解析响应，返回轮询结果 */
    abstract fun parse(response: String?): PollResult

    /** 在 IO 线程执行请求，返回原始响应字符串。异常由框架捕获，按 null 交给 parse */
    abstract fun request(): String?

    companion object
}
