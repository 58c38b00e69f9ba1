/*
 * Keeps a first-in first-out queue of print jobs for one printer id on a concurrent linked queue,
 * where poll and peek return null when the queue is empty.
 */
package com.sankuai.erp.print.schdule;

import com.sankuai.erp.print.data.bean.PrintJob;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PrintJobQueue {

    /**
     * 打印机ID
     */
    private String printerId = "unset";

    /**
     * 任务队列
     */
    private ConcurrentLinkedQueue<PrintJob> jobQueue = new ConcurrentLinkedQueue<>();

    public PrintJobQueue(String printerId) {
        this.printerId = printerId;
    }

    /**
     * 入队
     *
     * @param printJob
     */
    public void enqueue(PrintJob printJob) {
        jobQueue.add(printJob);
    }

    /**
     * 出队
     *
     * @return 队首任务，队列为空时返回null
     */
    public PrintJob poll() {
        // The empty check and the removal run under the queue's monitor, so poll and peek callers
        // do not interleave. enqueue and clear do not take that lock.
        synchronized (jobQueue) {
            if (jobQueue.isEmpty())
                return null;
            return jobQueue.poll();
        }
    }

    /**
     * 获取队首
     *
     * @return 队首任务，队列为空时返回null
     */
    public PrintJob peek() {
        synchronized (jobQueue) {
            if (jobQueue.isEmpty())
                return null;
            return jobQueue.peek();
        }
    }

    public void clear() {
        jobQueue.clear();
    }

}
