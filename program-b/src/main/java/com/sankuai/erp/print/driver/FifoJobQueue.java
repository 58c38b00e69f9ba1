/*
 * Unbounded first-in, first-out job queue backed by LinkedBlockingQueue. take2 blocks the calling
 * thread until a job is available.
 */
package com.sankuai.erp.print.driver;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.data.bean.PrintJob;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 该队列只会进行进出操作，不会对Job进行优先级区分
 */
public class FifoJobQueue implements JobQueue {
    private final LinkedBlockingQueue<PrintJob> queue = new LinkedBlockingQueue<>();

    /**
     * @param job 队尾放入
     */
    @Override
    public void put2(PrintJob job) {
        // Null jobs are ignored. If the thread is interrupted while putting, the job is dropped
        // after logging.
        if (job != null) {
            try {
                queue.put(job);
            } catch (InterruptedException e) {
                Logger.error("FIFOJobQueue", "put() interrupt exception");
            }
        }
    }

    /**
     * @return 取出队首的Job
     */
    @Override
    public PrintJob take2() {
        // Returns null when the waiting thread is interrupted, so callers must treat null as
        // meaning no job.
        try {
            return queue.take();
        } catch (InterruptedException ignored) {
            Logger.error("FIFOJobQueue", "take() interrupt exception");
            return null;
        }
    }

    /**
     * 清空队列
     */
    @Override
    public void clear() {
        queue.clear();
    }
}
