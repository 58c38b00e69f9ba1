/*
 * Singleton that routes work through an unbounded deque. Callers enqueue futures, and a dispatcher
 * running inside the pool moves them into it. Tasks the pool rejects are wrapped and put back on
 * the deque.
 */
package com.ixsalia.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    static final String TAG = "n";
    private static TaskExecutor instance = new TaskExecutor();
    LinkedBlockingDeque<Future<?>> taskQueue = new LinkedBlockingDeque<>();
    private Runnable dispatcher = new TaskDispatcher(this);
    /**
     * The dispatcher holds one thread for good. Tasks therefore fill 7 more core threads, then 4
     * queue slots, then extra threads up to 16 in total, before any rejection.
     */
    ThreadPoolExecutor threadPool = new ThreadPoolExecutor(8, 16, 10, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(4), new QueueingRejectionHandler());


    private TaskExecutor() {
        threadPool.execute(dispatcher);
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public <T> void enqueue(FutureTask<T> task) throws InterruptedException {
        taskQueue.put(task);
    }

    class QueueingRejectionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            try {
                // A rejected task goes to the back of the deque, and the dispatcher resubmits it
                // later instead of dropping it.
                taskQueue.put(new RetryFutureTask(this, runnable, (Object) null));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
