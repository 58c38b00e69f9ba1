/*
 * Unbounded first-in-first-out store of print jobs backed by a concurrent queue: enqueue appends,
 * and next removes the oldest job or returns null when empty.
 */
package com.sankuai.erp.printer;

import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PrintTaskQueue {
    private ConcurrentLinkedQueue<PrintJob2> jobs = new ConcurrentLinkedQueue();

    public void enqueue(PrintJob2 job) {
        PrintLog.debug("打印SDK--添加打印任务");
        jobs.add(job);
    }

    public PrintJob2 next() {
        if (!jobs.isEmpty()) {
            return jobs.poll();
        }

        return null;
    }
}
