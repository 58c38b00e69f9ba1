/*
 * Runs submitted tasks one after another on a thread pool. execute wraps each task in an
 * ExecutorTask and queues it, and if nothing is active, scheduleNext polls the queue and submits
 * the head to the pool. Each ExecutorTask calls scheduleNext when it ends, so a task starts only
 * after the one before it has finished. mActive becomes null when a poll finds the queue empty,
 * which lets the next execute start the chain again.
 */
package com.ixsalia.dualscreenadvert.executor;

import java.util.ArrayDeque;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 * 对任务进行队列处理
 */

public class TaskExecutor {

    /**
     * 获取当前设备的CPU个数
     */
    private static final int CPU_COUNT=Runtime.getRuntime().availableProcessors();

    /**
     * 核心线程数量大小
     */
    private static final int CORE_POOL_SIZE=CPU_COUNT+1;

    /**
     * 最大线程数量
     */
    private static final int MAXIMUM_POOL_SIZE=CPU_COUNT*2+1;

    private Runnable mActive;

    private ThreadPoolExecutor executor;
    /**
     * The pool's work queue is bounded at CORE_POOL_SIZE: a 4-CPU device gets a capacity of 5, 5
     * core threads and at most 9 threads.
     */
    private BlockingQueue<Runnable> workQueue=new ArrayBlockingQueue<>(CORE_POOL_SIZE);
    private ArrayDeque<Runnable> taskQueue=new ArrayDeque<>();

    private static TaskExecutor instance;
    private TaskExecutor(){
        NamedThreadFactory mainWorkerThreadFactory = new NamedThreadFactory("Advert");
        executor=new ThreadPoolExecutor(CORE_POOL_SIZE,MAXIMUM_POOL_SIZE,1,TimeUnit.SECONDS,workQueue,mainWorkerThreadFactory);
    }

    /**
     * 单例模式
     */
    public static TaskExecutor getInstance(){
        if(instance==null){
            instance=new TaskExecutor();
        }
        return instance;
    }

    /**
     * 顺序执行任务队列，
     */
    /*package*/ final synchronized void scheduleNext(){

        // The assignment also serves as the idle marker, since polling an empty queue sets mActive
        // to null.
        if((mActive= taskQueue.poll())!=null){
            if(executor!=null){
                executor.execute(mActive);
            }
        }
    }

    /**
     * 关闭线程池
     */
    public void shutdown(){
        if(executor!=null){
            executor.shutdownNow();
            // Clearing instance makes getInstance build a fresh executor. With executor null,
            // tasks still queued on this instance are no longer submitted.
            executor=null;
            instance=null;
        }
    }

    /**
     * 添加任务
     */
    public synchronized void execute(final Runnable task){
        if(task==null){ throw new NullPointerException("addTask(Runnable runnable)传入参数为空"); }

        /*
         * 任务先放入任务队列，
         * 当前没有正在执行的任务时立即开始调度
         */

        taskQueue.offer(new ExecutorTask(this,task));

        if(mActive==null){
            scheduleNext();
        }


    }
}
