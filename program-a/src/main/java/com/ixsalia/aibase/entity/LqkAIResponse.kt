package com.ixsalia.aibase.entity

import androidx.annotation.Keep

/**
 * AI结果封装类
 */
@Keep
data class LqkAIResponse(
    /**true：接口调用成功，false：接口调用失败*/
    val isSuccess: Boolean = false,
    /**错误码*/
    val errorCode: Int = 0,
    /**错误描述*/
    val message: String = ""
)
