/*
 * Limits how many submitted commands run at once and how many wait, on top of one thread pool
 * shared by all instances. execute wraps each command in a Task whose completion calls finishTask.
 * Under lock, execute then hands the task to the pool, appends it to waitingTasks, or applies the
 * overload policy when both lists are full. onTaskFinished runs on the finishing worker thread. It
 * removes that Task from runningTasks and starts at most one waiting task, picked by the schedule
 * policy.
 */
package com.sankuai.erp.base.service.executor;

import com.sankuai.erp.base.platform.util.DeviceInfo;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.common.DebugSettings;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 轻量级执行器，按调度策略和过载策略管理任务。
 */
public class SmartExecutor implements Executor {
    /* log标识 */
    private static final String logTag = SmartExecutor.class.getSimpleName();

    /* 输入详细log */
    private static final boolean debugLog = DebugSettings.isDebug();

    /* 线程池 */
    private static ThreadPoolExecutor pool;

    /* 核心线程数 */
    private static final int coreSize = DeviceInfo.getCpuCount();

    /* 线程队列数 */
    private int coreQueueSize;

    /* 等待队列数 */
    private int waitQueueSize;

    /* 多线程同步锁 */
    private Object lock;

    /* 执行中的任务 */
    private LinkedList<Task> runningTasks;

    /* 等待中的任务 */
    private LinkedList<Task> waitingTasks;

    /* 调度策略 */
    private Policy.SchedulePolicy schedulePolicy;

    /* 过载策略 */
    private Policy.OverloadPolicy overloadPolicy;

    /**
     * 构造方法的初始化
     */
    public SmartExecutor() {
        // The limits scale with the CPU count; with 8 CPUs, up to 8 tasks run and up to 8 * 32 =
        // 256 wait.
        coreQueueSize = coreSize;
        waitQueueSize = coreQueueSize * 32;
        lock = new Object();
        runningTasks = new LinkedList<>();
        waitingTasks = new LinkedList<>();
        schedulePolicy = Policy.SchedulePolicy.FirstInFistRun;
        overloadPolicy = Policy.OverloadPolicy.DiscardOldTaskInQueue;

        initPool();
    }

    /**
     * pool is static, so the first instance creates it and later instances reuse the same threads
     * while each keeps its own running and waiting limits.
     */
    public synchronized void initPool() {
        if (debugLog) {
            Logger.logVerbose(logTag, "ErpSmartExecutor core-queue size: " + coreQueueSize + " - " + waitQueueSize
                    + "  running-wait task: " + runningTasks.size() + " - " + waitingTasks.size());
        }

        // 线程池只创建一次
        if (pool == null) {
            pool = createPool();
        }
    }

    /**
     * 创建线程池
     * 
     * @return 线程池
     */
    public static ThreadPoolExecutor createPool() {
        // The core size is capped at 4; with 8 CPUs it is 4, and with 2 CPUs it is 2.
        int coreCount = Math.min(4, coreSize);
        // A SynchronousQueue holds nothing, so each pool.execute goes straight to an idle thread
        // or starts a new one. With no effective upper limit on threads, extra threads end after 5
        // idle seconds.
        return new ThreadPoolExecutor(coreCount, Integer.MAX_VALUE, 5, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    public AtomicInteger threadNumber = new AtomicInteger(1);

                    public Thread newThread(Runnable r) {
                        // Names threads Smart-1, Smart-2 and so on, counting across every thread
                        // the factory creates.
                        return new Thread(r, "Smart-" + threadNumber.getAndIncrement());
                    }
                }, new ThreadPoolExecutor.DiscardPolicy());
    }

    @Override
    public void execute(final Runnable command) {
        if (command == null) {
            return;
        }
        boolean runInCallerThread = false;
        // The wrapper gives each submission a distinct object, which runningTasks tracks and
        // onTaskFinished later removes.
        Task task = new Task() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    finishTask(SmartExecutor.this, this);
                }
            }
        };
        synchronized (lock) {
            if (debugLog) {
                Logger.logVerbose(logTag, "ErpSmartExecutor core-queue size: " + coreQueueSize + " - " + waitQueueSize
                        + "  running-wait task: " + runningTasks.size() + " - " + waitingTasks.size());
            }
            // runningTasks贮存正在执行的任务，若正在执行的任务数小于核心线程数，可直接执行
            if (runningTasks.size() < coreQueueSize) {
                runningTasks.add(task);
                pool.execute(task);
                Logger.logVerbose(logTag, "ErpSmartExecutor task execute");
            } else {
                // waittingTasks贮存等待执行的任务，若等待执行的任务数小于核心线程池大小*最大等待队列数(默认32)，可添加至等待执行队列中
                if (waitingTasks.size() < waitQueueSize) {
                    waitingTasks.addLast(task);
                    Logger.logVerbose(logTag, "ErpSmartExecutor task waiting");
                } else {
                    if (debugLog) {
                        Logger.logWarn(logTag, "ErpSmartExecutor overload , policy is: " + overloadPolicy);
                    }

                    switch (overloadPolicy) {
                        // 抛弃最新加入的任务
                        case DiscardNewTaskInQueue:
                            // Replaces the most recently queued task with the new one, so the list
                            // stays at waitQueueSize.
                            waitingTasks.pollLast();
                            waitingTasks.addLast(task);
                            break;
                        // 抛弃最早加入的任务
                        case DiscardOldTaskInQueue:
                            // This is the policy set in the constructor: the head of a full
                            // 256-entry list is dropped, the new task goes to the tail, and the
                            // size stays 256.
                            waitingTasks.pollFirst();
                            waitingTasks.addLast(task);
                            break;
                        // 在调用者线程中直接执行
                        case CallerRuns:
                            // Only a flag is set here, so the command runs after the lock is
                            // released.
                            runInCallerThread = true;
                            break;
                        // 抛出异常
                        case ThrowException:
                            // The exception leaves the synchronized block and releases lock; the
                            // task was not added to either list.
                            throw new RuntimeException("Task rejected from lite smart executor. " + command.toString());
                        // 默认情况下即无任何调度策略时，直接丢弃任务
                        default:
                            break;
                    }
                }
            }
            logPoolState();
        }
        // Running outside the lock keeps a long command from blocking other submitters and
        // finishing workers. This command never entered runningTasks, so it calls no finishTask.
        if (runInCallerThread) {
            if (debugLog) {
                Logger.logInfo(logTag, "ErpSmartExecutor task running in caller thread");
            }
            command.run();
        }
    }

    /**
     * 任务完成，触发并调度下一条任务
     * 
     */
    private void onTaskFinished(Task task) {
        synchronized (lock) {
            // Removal matches by identity, because each Task is a separate anonymous object.
            boolean ret = runningTasks.remove(task);
            if (debugLog) {
                Logger.logVerbose(logTag, "Thread " + Thread.currentThread().getName() + " is completed. remove prior: "
                        + ret + ", try schedule next..");
            }

            // When the finished task is not found, the running list is emptied, so its size starts
            // again from zero for later execute calls.
            if (!ret) {
                runningTasks.clear();
                Logger.logError(logTag,
                        "ErpSmartExecutor scheduler remove failed, " + "so clear all(running list) to avoid unpreditable error : " + task);
            }

            if (ListUtils.size(waitingTasks) > 0) {
                Task taskNext = null;
                // FirstInFistRun takes the oldest waiting task; LastInFirstRun and any other
                // policy take the newest.
                switch (schedulePolicy) {
                    case LastInFirstRun:
                        taskNext = waitingTasks.pollLast();
                        break;
                    case FirstInFistRun:
                        taskNext = waitingTasks.pollFirst();
                        break;
                    default:
                        taskNext = waitingTasks.pollLast();
                        break;
                }
                if (taskNext == null) {
                    Logger.logError(logTag, "ErpSmartExecutor get a NULL task from waiting queue: " + Thread.currentThread().getName());
                } else {
                    runningTasks.add(taskNext);
                    // This runs while the current worker is still inside its finally, so the pool
                    // gives taskNext to another idle thread or creates one.
                    pool.execute(taskNext);
                    Logger.logVerbose(logTag, "Thread " + Thread.currentThread().getName() + " execute next task..");
                }
            } else {
                if (debugLog) {
                    Logger.logVerbose(logTag, "ErpSmartExecutor: all tasks is completed. current thread: " + Thread.currentThread().getName());
                    logPoolState();
                }
            }
        }
    }

    /**
     * Logs only in debug. The pool's own queue is a SynchronousQueue, whose size is always 0, so
     * this executor's backlog shows only in waitingTasks.
     */
    public void logPoolState() {
        if (debugLog) {
            Logger.logInfo(logTag, "________________________________________________________________________");
            Logger.logInfo(logTag, "state (shutdown - terminating - terminated): " + pool.isShutdown() + " - " + pool.isTerminating() + " - "
                    + pool.isTerminated());
            Logger.logInfo(logTag, "pool size (core - max): " + pool.getCorePoolSize() + " - " + pool.getMaximumPoolSize());
            Logger.logInfo(logTag, "task (active - complete - total): " + pool.getActiveCount() + " - " + pool.getCompletedTaskCount() + " - "
                    + pool.getTaskCount());
            Logger.logInfo(logTag, "waitingList size : " + pool.getQueue().size() + " , " + pool.getQueue());
        }
    }

    /**
     * 调度任务结束的回调
     *
     * @param smartExecutor 智能的调度者
     * @param task          任务
     */
    public static void finishTask(SmartExecutor smartExecutor, Task task) {
        // Called by each Task wrapper's finally with the executor that created it, which routes
        // completion back into that instance's lists under its lock.
        smartExecutor.onTaskFinished(task);
    }

    /**
     * 执行器调度的任务
     * 
     */
    interface Task extends Runnable {

    }
}
