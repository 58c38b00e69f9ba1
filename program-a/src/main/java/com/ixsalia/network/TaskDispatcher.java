/*
 * Endless loop that takes futures from TaskExecutor's queue, submits them to its thread pool and
 * logs the queue and pool sizes on each pass.
 */
package com.ixsalia.network;

import com.ixsalia.util.log.AppLogger;

import java.util.concurrent.FutureTask;

class TaskDispatcher implements Runnable {

    final TaskExecutor executor;

    TaskDispatcher(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        while (true) {
            try {
                AppLogger.INSTANCE.logObject(TaskExecutor.TAG, "当前等待队列:" + executor.taskQueue.size());
                // take() blocks until a task arrives; an interrupt is only printed and the loop
                // goes on, so this thread never exits.
                FutureTask task = (FutureTask) executor.taskQueue.take();
                if (task != null) {
                    executor.threadPool.execute(task);
                }
                AppLogger.INSTANCE.logObject(TaskExecutor.TAG, "线程池大小:" + executor.threadPool.getPoolSize());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
