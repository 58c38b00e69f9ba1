// Stand-in for the maker's SDK thread pool: periodic jobs on a shared scheduled executor.
package com.sankuai.erp.sdk.smartthreadpoll;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class SmartThreadPool {
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(2);

    private SmartThreadPool() {
    }

    public static ScheduledFuture<?> schedule(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return SCHEDULER.scheduleAtFixedRate(command, initialDelay, period, unit);
    }
}
