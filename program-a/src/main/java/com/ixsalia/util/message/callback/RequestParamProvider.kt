package com.ixsalia.util.message.callback

/**
 * 请求参数提供者
 */
interface RequestParamProvider {
    /**
     * 获取公用请求参数
     */
    fun getCommonParameter(): String
}
