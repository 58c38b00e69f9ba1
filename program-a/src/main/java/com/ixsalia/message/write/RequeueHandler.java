package com.ixsalia.message.write;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import com.ixsalia.util.log.AppLogger;

/**
 * Fallback for when the bounded executor rejects new file-write work.
 * Instead of dropping the write, it logs the rejection and puts the
 * item back on the FIFO so the periodic drainer will retry it.
 */
class RequeueHandler implements RejectedExecutionHandler {
    final WriteQueueManager m;

    RequeueHandler(WriteQueueManager m){this.m=m;}
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        AppLogger.INSTANCE.logObject("ThreadWritePoolManager",((WriteTask)r).getMessageItem().getMessage() +"消息放入队列中重新等待执行");
        m.queue.offer(((WriteTask) r).getMessageItem());
    }
}
