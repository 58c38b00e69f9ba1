package com.ixsalia.message.write;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Write-side message queue. It owns:
 * <ol>
 * <li>the message queue, with the drainer that picks items out of it
 *     every 200ms,</li>
 * <li>the rejected-execution handler that puts rejected items back on
 *     the queue,</li>
 * <li>the bounded file-write executor the drainer hands items to.</li>
 * </ol>
 * <p>
 * Items are added through {@link #enqueue(WriteMessage)}; the shared
 * instance comes from {@link #newInstance()}.
 */
public class WriteQueueManager {

    /**
     * Holds the still-pending items. {@link #enqueue} offers items,
     * {@link QueueDrainer} polls them in FIFO order.
     */
    Queue<WriteMessage>queue;

    final Runnable drainTask;
    final RejectedExecutionHandler handler;
    final ThreadPoolExecutor executor;
    final ScheduledExecutorService scheduler;
    final ScheduledFuture drainFuture;

    private static WriteQueueManager instance;

    static{
        instance = new WriteQueueManager();
    }
    public static WriteQueueManager newInstance(){
        return instance;
    }

    private WriteQueueManager(){

        queue = new ConcurrentLinkedQueue<WriteMessage>();




        drainTask = new QueueDrainer(this);
        handler = new RequeueHandler(this);
        executor = new ThreadPoolExecutor(4,
                10,
                0,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue(10),
                handler
        );


        scheduler = Executors.newScheduledThreadPool(100);
        drainFuture = scheduler.scheduleAtFixedRate(drainTask, 0, 200, TimeUnit.MILLISECONDS);

    }


    final boolean hasPending(){
        return !queue.isEmpty();
    }

    /**
     * Queues a message for writing.
     */
    public void enqueue(WriteMessage message) {

        queue.offer(message);
    }
}
