package com.mideto.libs.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The one background thread that runs LogUtil's tasks, in the order they are posted.
 */
final class LogThreadManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "LogThreadManager");
        thread.setDaemon(true);
        return thread;
    });

    private LogThreadManager() {
    }

    static Future<?> post(Runnable task) {
        return EXECUTOR.submit(task);
    }
}
