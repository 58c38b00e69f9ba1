package com.sankuai.erp.print.driver;

/**
 * Start and stop contract for status polling, implemented by PeriodicStatusMonitor.
 */
public interface StatusMonitor {
    void start();

    void stop();
}
