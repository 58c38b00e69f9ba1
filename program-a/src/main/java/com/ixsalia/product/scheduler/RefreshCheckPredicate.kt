package com.ixsalia.product.scheduler

import io.reactivex.functions.Predicate

/**
 * 分钟计数已开始且本轮处理数小于4时放行
 */
internal object RefreshCheckPredicate : Predicate<Long> {
    /**
     * Passes a tick while ep is below 4. minuteCount starts at 0 and only the ticks that pass
     * count it, so the first tick must pass too.
     */
    override fun test(aLong: Long): Boolean {
        return CacheScheduler.minuteCount >= 0 && CacheScheduler.ep < 4
    }
}
