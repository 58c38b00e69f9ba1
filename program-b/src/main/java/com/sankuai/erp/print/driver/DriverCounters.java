package com.sankuai.erp.print.driver;

/**
 * Per-driver counters: a job count read through getCount, plus a byte total and a last value that
 * this class only writes.
 */
public class DriverCounters {
    private long lastValue;
    private long count;
    private long bytes;

    public DriverCounters() {
        lastValue = 0;
        count = 0;
        bytes = 0;
    }

    public synchronized void setLastValue(long lastValue) {
        this.lastValue = lastValue;
    }

    public void addBytes(long value) {
        this.bytes += value;
    }

    public long getCount() {
        return count;
    }

    public void increment() {
        this.count++;
    }
}
