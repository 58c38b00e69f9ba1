/*
 * Turns a callback result into a coroutine result by resuming the stored continuation with
 * whatever LqkAIResponse setResponse receives.
 */
package com.ixsalia.ai

import com.ixsalia.aibase.callback.BaseResultCallBack
import com.ixsalia.aibase.entity.LqkAIResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *AI公共回调方法11属性的协程
 */
class AiResponseResumer11(val continuation: Continuation<LqkAIResponse>) : BaseResultCallBack {

    override fun setResponse(lqkAiResponse: LqkAIResponse) {
        continuation.resume(lqkAiResponse)
    }
}
