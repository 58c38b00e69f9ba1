/*
 * Shuts down its held thread pool only when one is set and not already shutting down or
 * terminated, using the same alive test as PrinterSearchCenter.
 */
package com.sankuai.erp.print.device;

import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorHolder {
    private ThreadPoolExecutor executor;
    protected void shutdownExecutor() {
        if (isAlive(executor)) {
            executor.shutdown();
        }
    }

    private boolean isAlive(ThreadPoolExecutor executor) {
        return executor != null
                && !executor.isShutdown()
                && !executor.isTerminated()
                && !executor.isTerminating();
    }
}
