/*
 * Runs repeating background jobs on one shared Timer, with at most one live job per PeriodicTask
 * subclass, keyed by class name in a shared map. startTasks must be called first, because it
 * creates the Timer and map, which are null until then; it then starts each given class through
 * startTaskOrForce, which builds the task with its no-arg constructor and has it schedule itself.
 * Each run either executes the task or, once the task reports it is finished or throws, cancels it
 * and drops it from the map so that its class can be started again.
 */
package com.sankuai.erp.base.platform.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskManager {
    public static ChangeQuickRedirect redirect;
    /**
     * Log tag, set in the static block to the simple class name unless PatchProxy takes over that
     * block.
     */
    private static String TAG;

    private static TaskManager instance;
    /**
     * Maps a PeriodicTask subclass's name to its scheduled instance; it is static, so all
     * TaskManager objects share it, and each startTasks call replaces it whole. As a
     * ConcurrentHashMap it lets the Timer thread's removals run alongside callers' additions.
     */
    private static Map<String, PeriodicTask> tasks;

    private static Timer timer;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "7cf54be51acea2baefd71f43e5b66746", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "7cf54be51acea2baefd71f43e5b66746", new Class[0], Void.TYPE);
        } else {
            TAG = TaskManager.class.getSimpleName();
        }
    }

    public static Map getTasks() {
        return tasks;
    }

    public static Timer getTimer() {
        return timer;
    }

    public TaskManager() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "7054c370aea68da252357fd12d8ef908", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "7054c370aea68da252357fd12d8ef908", new Class[0], Void.TYPE);
        }
    }

    /**
     * Lazy singleton guarded by the class lock; the constructor is public too, but every instance
     * shares the same static timer and tasks.
     */
    public static synchronized TaskManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "25606af7b37e92fdb9ee8e77a209e09d", 4611686018427387904L, new Class[0], TaskManager.class)) {
            return (TaskManager) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "25606af7b37e92fdb9ee8e77a209e09d", new Class[0], TaskManager.class);
        }
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public abstract static class PeriodicTask extends TimerTask {
        public static ChangeQuickRedirect redirect;

        public PeriodicTask() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "14aee34ecb6f3ab8b82fbe9af7b5963b", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "14aee34ecb6f3ab8b82fbe9af7b5963b", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c2a3809ef59aa7f6647588f5469ed5f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c2a3809ef59aa7f6647588f5469ed5f7", new Class[0], Void.TYPE);
                return;
            }
            // A finished or failing task cancels itself and frees its map slot, so a later
            // startTask for that class builds a fresh instance. Catching Throwable keeps one
            // failing task from killing the Timer thread, which would stop every other task on it.
            try {
                if (this.isFinished()) {
                    cancel();
                    getTasks().remove(getClass().getName());
                } else {
                    execute();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                cancel();
                getTasks().remove(getClass().getName());
            }
        }

        abstract public boolean isFinished();

        abstract public void execute();

        private void schedule() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4eb7febb127b79dcc95292c17f37c78c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4eb7febb127b79dcc95292c17f37c78c", new Class[0], Void.TYPE);
                return;
            }
            // Schedules only when no instance of this class is registered, so a second call for a
            // running task does nothing. The task runs first after a delay of 0 and then every
            // getPeriod() milliseconds; if scheduling throws, the task is not put in the map.
            PeriodicTask currentTask = (PeriodicTask) getTasks().get(getClass().getName());
            if (currentTask == null) {
                try {
                    AppUtils.scheduleTimerRepeating(getTimer(), this, 0L, getPeriod());
                    getTasks().put(getClass().getName(), this);
                } catch (Exception ignore) {
                }
            }
        }

        public long getPeriod() {
            // The default period is two minutes, 120000 ms; subclasses override this method to run
            // at another rate.
            return android.text.format.DateUtils.MINUTE_IN_MILLIS * 2;
        }
    }

    @SuppressWarnings("unchecked")
    public void startTasks(Class<? extends PeriodicTask>... taskClasses) {
        if (PatchProxy.isSupport(new Object[]{taskClasses}, this, redirect, false, "69bb94d47add8323dbc4474a16a5f439", 4611686018427387904L, new Class[]{Class[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskClasses}, this, redirect, false, "69bb94d47add8323dbc4474a16a5f439", new Class[]{Class[].class}, Void.TYPE);
            return;
        }
        // Cancelling the old Timer stops every task scheduled on it, and the new map forgets them,
        // so tasks started earlier and not passed again here stay stopped.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        tasks = new ConcurrentHashMap<>();
        // A null array still leaves a fresh, empty Timer and map, which later startTask calls
        // need.
        if (taskClasses == null) {
            return;
        }
        for (Class<? extends PeriodicTask> task : taskClasses) {
            startTask(task);
        }
    }

    public synchronized void startTask(Class<? extends PeriodicTask> taskClass) {
        if (PatchProxy.isSupport(new Object[]{taskClass}, this, redirect, false, "167adeedc372ed2808d375c293a5a52f", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskClass}, this, redirect, false, "167adeedc372ed2808d375c293a5a52f", new Class[]{Class.class}, Void.TYPE);
        } else {
            startTaskOrForce(taskClass, false);
        }
    }

    public synchronized void startTaskOrForce(Class<? extends PeriodicTask> taskClass, boolean force) {
        if (PatchProxy.isSupport(new Object[]{taskClass, new Byte(force ? (byte) 1 : (byte) 0)}, this, redirect, false, "5be91818743dd76616b33a91ba00d01a", 4611686018427387904L, new Class[]{Class.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{taskClass, new Byte(force ? (byte) 1 : (byte) 0)}, this, redirect, false, "5be91818743dd76616b33a91ba00d01a", new Class[]{Class.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        PeriodicTask currentTask = tasks.get(taskClass.getName());
        try {
            // A cancelled TimerTask can never be scheduled again, so forcing cancels the old
            // instance and builds a new one rather than rescheduling it.
            if (currentTask != null && force) {
                currentTask.cancel();
                tasks.remove(taskClass.getName());
            }
            if (currentTask == null || force) {
                // Needs a no-arg constructor, which setAccessible lets be private; a missing
                // constructor or one that throws ends in the catch below, which logs the error and
                // leaves nothing scheduled.
                Constructor<? extends PeriodicTask> taskConstructor = taskClass.getDeclaredConstructor();
                taskConstructor.setAccessible(true);
                currentTask = taskConstructor.newInstance();
            }
            // For an existing task without force, schedule finds that task already in the map and
            // does nothing.
            currentTask.schedule();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(TAG, "TimerTask start failed: " + taskClass, e);
        }
    }
}
