package com.ixsalia.main

import io.reactivex.functions.Function
import org.jetbrains.annotations.NotNull

internal object TickCounter : Function<Long, Long> {
    override fun apply(@NotNull it: Long): Long {
        // 1440 minutes: the counter restarts once a day has passed
        if (TimeIntervalSingle.count == TimeIntervalSingle.convertMinutesByTime(1440L)) {
            TimeIntervalSingle.count = 0
        }
        // Post-increment returns the current count and then advances it. For example, the first
        // tick after a reset emits 0.
        return TimeIntervalSingle.count++
    }
}
