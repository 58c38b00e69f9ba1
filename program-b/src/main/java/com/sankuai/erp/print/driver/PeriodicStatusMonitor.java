/*
 * Polls a driver's monitor() on one scheduler thread and passes each result to
 * DriverStatusReporter.reportStatus.
 */
package com.sankuai.erp.print.driver;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 该类实现了定期查询打印机状态的功能，
 * 每间隔一段时候反馈一次打印机的状态
 */
public class PeriodicStatusMonitor implements StatusMonitor {

    private final PrintDriver driver;
    private final long intervalMs;
    private final DriverStatusReporter listener;

    /**
     * 单线程的定时执行器
     */
    private ScheduledThreadPoolExecutor scheduler;

    /**
     * 该构造函数用于定期进行monitor()方法的调用，构造
     * 状态的同时，将状态信息交给listener进行相应的处理
     */
    public PeriodicStatusMonitor(PrintDriver driver, DriverStatusReporter listener, long intervalMs) {
        this.driver = driver;
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    @Override
    public void start() {
        // start does nothing while a scheduler is live. After stop, a fresh scheduler is built, so
        // the monitor can be restarted.
        if (scheduler != null
                && !scheduler.isShutdown()
                && !scheduler.isTerminating()
                && !scheduler.isTerminated()) {
            return;
        }

        scheduler = new ScheduledThreadPoolExecutor(
                1, new ThreadPoolExecutor.DiscardOldestPolicy());
        // The first poll runs at once. Each later poll starts intervalMs after the previous one
        // ends, so polls never overlap. intervalMs must be positive. An exception thrown by a poll
        // stops all later polls.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                listener.reportStatus(driver.monitor());
            }
        }, 0, intervalMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        if (scheduler != null) {
            // shutdownNow also interrupts a poll that is in progress.
            scheduler.shutdownNow();
        }
    }
}
