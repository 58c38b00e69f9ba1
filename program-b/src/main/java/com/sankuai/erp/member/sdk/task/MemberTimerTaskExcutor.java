/*
 * A singleton scheduler that runs at most one registered instance per TimerTask subclass on a
 * shared java.util.Timer, keyed by class name in taskMap. init must run before any start, because
 * start reads taskMap and schedules on timer. Each task repeats every period() milliseconds with
 * no initial delay. On each run, interrupt() is checked first; if it returns true, or doTask
 * throws, the task cancels and unregisters itself, so a later start() creates a new instance.
 */
package com.sankuai.erp.member.sdk.task;

import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description 简易定时器
 */
public final class MemberTimerTaskExcutor {
    private static Timer timer;
    private static Map<String, TimerTask> taskMap;
    private static MemberTimerTaskExcutor instance;

    private MemberTimerTaskExcutor() {
    }

    public static synchronized MemberTimerTaskExcutor getInstance() {
        if (instance == null) {
            instance = new MemberTimerTaskExcutor();
        }
        return instance;
    }

    public void init(Class<? extends TimerTask>... tasks) {
        // Calling init again replaces the timer and the map. The old timer is not cancelled here.
        timer = new Timer();
        taskMap = new ConcurrentHashMap<>();
        if (tasks == null) {
            return;
        }
        for (Class<? extends TimerTask> task : tasks) {
            start(task);
        }
    }

    public synchronized void start(Class<? extends TimerTask> clazz) {
        start(clazz, false);
    }

    public synchronized void start(Class<? extends TimerTask> clazz, boolean force) {
        // With force, an existing instance is cancelled and removed before a new one is created.
        // Without force, the existing instance's start() returns early because it is still
        // registered.
        TimerTask task = taskMap.get(clazz.getName());
        try {
            if (task != null && force) {
                task.cancel();
                taskMap.remove(clazz.getName());
            }
            if (task == null || force) {
                // Needs a no-argument constructor reachable by reflection. Any failure is printed
                // and nothing is scheduled.
                task = clazz.newInstance();
            }
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void safeSchedule(Timer timer, java.util.TimerTask task, long delay, long period) {
        if (timer == null || task == null) {
            return;
        }

        try {
            // Timer.schedule throws if the timer or task was cancelled or the task is already
            // scheduled. That error is swallowed here.
            timer.schedule(task, delay, period);
        } catch (Throwable throwable) {
            //ignored
        }
    }

    public abstract static class TimerTask extends java.util.TimerTask {

        @Override
        public void run() {
            try {
                if (this.interrupt()) {
                    this.cancel();
                    // Unregistering lets start() build a fresh instance, because a cancelled
                    // java.util.TimerTask cannot be scheduled again.
                    taskMap.remove(this.getClass().getName());
                } else {
                    this.doTask();
                }
            } catch (Throwable th) {
                th.printStackTrace();
                // A thrown error cancels and unregisters the task, so the next start() creates
                // and schedules another instance.
                this.cancel();
                taskMap.remove(this.getClass().getName());
            }
        }

        private void start() {
            // This check stops a second schedule of the same class. safeSchedule never throws, so
            // the entry is stored even if scheduling was refused.
            if (taskMap.get(this.getClass().getName()) == null) {
                try {
                    safeSchedule(timer, this, 0, this.period());
                    taskMap.put(this.getClass().getName(), this);
                } catch (Exception e) {
                    //ignored
                }
            }
        }

        public long period() {
            // 2 × 60 × 1000 = 120000 ms. Subclasses may override this.
            return 2 * 60 * 1000; // 2min 间隔
        }

        protected abstract void doTask();

        /**
         * Checked before every doTask; returning true stops and unregisters the task.
         */
        protected abstract boolean interrupt ();
    }
}
