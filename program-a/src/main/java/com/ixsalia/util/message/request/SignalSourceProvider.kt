/*
 * Supplies signal sources by name. Each source has emit, an output Observable and a name(), and
 * MessageRequestManager uses that name as its registry key.
 */
package com.ixsalia.util.message.request

import io.reactivex.Observable

/**
 * 拉取数据的频率策略
 */
interface SignalSourceProvider {
    /**
     * 获取信号源
     */
    fun getSignalSource(sourceName: String): SignalSource

    interface SignalSource {
        /**
         * 触发一次数据拉取
         */
        fun emit(value: Any)

        fun output(): Observable<Any>
        fun name(): String
    }
}
