/*
 * Turns each tick that passes the filter into a minute index and clears CacheScheduler.ep, so
 * CacheRetryTask's count starts from zero.
 */
package com.ixsalia.product.scheduler

import io.reactivex.functions.Function

/**
 * 返回当前分钟序号并递增,满24*60后归零
 */
internal object MinuteIndexMapper : Function<Long, Int> {
    override fun apply(aLong: Long): Int {
        return mapToMinuteIndex(aLong)
    }

    fun mapToMinuteIndex(aLong: Long): Int {
        CacheScheduler.ep = 0
        //重置上限
        if (CacheScheduler.minuteCount == 24 * 60) {
            CacheScheduler.minuteCount = 0
        }
        // Post-increment: for example 1439 is returned and 1440 stored, so the next call wraps the
        // field to 0 and returns 0.
        return CacheScheduler.minuteCount++
    }
}
