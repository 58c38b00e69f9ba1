package com.ixsalia.aibase.callback

import com.ixsalia.aibase.entity.LqkAIResponse

/**
 * 类说明：AI结果回调
 */
interface BaseResultCallBack {
    /**
     * 接收AI结果回调
     * @param lqkAiResponse 返回结果
     */
    fun setResponse(lqkAiResponse: LqkAIResponse)
}
