/*
 * Runs the app's startup initializers in two phases on two threads, filtered by which process the
 * app is running in. The constructor registers each Initializer with a process tag and sizes a
 * bounded ready queue to that count. startTasks decides whether this is the main process and
 * starts run on the AsyncTask pool. It then calls onCreate on each matching task on the caller's
 * thread and queues the enabled ones. run drains the queue, calling onTerminate on each task until
 * finished is set and nothing is left. destroyTasks and dispatchConfigurationChanged forward
 * low-memory and configuration events to the same filtered set.
 */
package com.sankuai.erp.base.service.init;

import android.app.Application;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.init.Initializer;
import com.sankuai.erp.base.platform.lifecycle.ForegroundListener;
import com.sankuai.erp.base.platform.lifecycle.ForegroundTracker;
import com.sankuai.erp.base.platform.util.AppUtils;

import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 初始化任务调度器
 */
public class InitTaskScheduler extends ForegroundTracker implements ForegroundListener, Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * True when startTasks ran in the main process, and it picks which tasks every later call
     * touches. Before startTasks runs it is false, so the non-main filter applies.
     */
    private boolean foregroundMode;
    /**
     * Volatile because startTasks writes it on the caller's thread while run polls it on a pool
     * thread.
     */
    private volatile boolean finished;
    /**
     * Kept in registration order, which is also the order in which onCreate is called.
     */
    private LinkedList<InitTask> tasks;
    private Application application;
    /**
     * Handoff from startTasks to run; it holds only tasks that were created and reported enabled.
     */
    private BlockingQueue<InitTask> readyQueue;

    public InitTaskScheduler(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "dd9a7b58060d8b2037544094c58fa444", 6917529027641081856L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "dd9a7b58060d8b2037544094c58fa444", new Class[]{Application.class}, Void.TYPE);
            return;
        }
        tasks = new LinkedList<>();
        application = app;
        // registerTasks must run first because the queue's capacity is the number of registered
        // tasks. Each task is queued at most once per pass, so one startTasks call cannot overflow
        // the queue. A second call could fill it, and add then throws IllegalStateException.
        registerTasks();
        readyQueue = new ArrayBlockingQueue<>(tasks.size());
    }

    private void addMainProcessTask(Initializer task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "0303a8bdbbf770bcc35c5dc6ab9f6094", 4611686018427387904L, new Class[]{Initializer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "0303a8bdbbf770bcc35c5dc6ab9f6094", new Class[]{Initializer.class}, Void.TYPE);
        } else {
            // "p.m" tags a main-process-only task, which only runsInMainProcess accepts.
            addTask("p.m", task);
        }
    }

    private void addAnyProcessTask(Initializer task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "9b470fcffb49213671ca8af078ce4e1b", 4611686018427387904L, new Class[]{Initializer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "9b470fcffb49213671ca8af078ce4e1b", new Class[]{Initializer.class}, Void.TYPE);
        } else {
            // "p.a" tags a task for every process, which both process filters accept.
            addTask("p.a", task);
        }
    }

    private void addTask(String processMode, Initializer task) {
        if (PatchProxy.isSupport(new Object[]{processMode, task}, this, patchRedirect, false, "adae21ce16c2cb616ac2b766ffc9eb32", 4611686018427387904L, new Class[]{String.class, Initializer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{processMode, task}, this, patchRedirect, false, "adae21ce16c2cb616ac2b766ffc9eb32", new Class[]{String.class, Initializer.class}, Void.TYPE);
            return;
        }
        InitTask t = new InitTask();
        t.processName = processMode;
        t.task = task;
        tasks.add(t);
    }

    private void registerTasks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "618d56f3240f43044d27123b081bd427", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "618d56f3240f43044d27123b081bd427", new Class[0], Void.TYPE);
            return;
        }
        // This order is the onCreate order in startTasks, so moving a line changes which
        // initializers have already run when a later one starts.
        addAnyProcessTask(new AppInfoInit(application));

        addAnyProcessTask(new RuntimeInit(application));

        addAnyProcessTask(new MTGuardInitTask(application));

        addMainProcessTask(new RobustInit(application));

        addAnyProcessTask(new EPassportLifecycleInit(application));
        addMainProcessTask(new PassportInitTask(application));

        addMainProcessTask(new KnbInit(application));

        addMainProcessTask(new UpdateInit(application));

        addAnyProcessTask(new NetworkInitTask(application));

        addMainProcessTask(new PushInitializer(application));
        addMainProcessTask(new MetricsInitTask(application));
        addAnyProcessTask(new StatisticsInitializer(application));
        addAnyProcessTask(new StatisticsInitTask(application));
        addMainProcessTask(new EBalanceInit(application));
        addAnyProcessTask(new HolmesInit(application));
        addMainProcessTask(new MetricsInit(application));
        addMainProcessTask(new CustomerDisplayInit(application));
        addMainProcessTask(new PermissionInitTask(application));
        addMainProcessTask(new ProtectInitTask(application));
    }

    public void startTasks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "544bb90003c6ea2f9c04fceed00f80b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "544bb90003c6ea2f9c04fceed00f80b7", new Class[0], Void.TYPE);
            return;
        }
        // Decided before the background thread starts; handing the Runnable to the executor makes
        // this write visible to run.
        foregroundMode = AppUtils.isInMainProcess();
        // The consumer starts before the loop, so onTerminate work overlaps the remaining onCreate
        // calls.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
        for (InitTask task : tasks) {
            if (foregroundMode) {
                if (task.runsInMainProcess()) {
                    // onCreate runs synchronously on the caller's thread. isEnabled is read only
                    // after it, so a task can decide during onCreate whether it gets queued.
                    task.task.onCreate();
                    if (task.task.isEnabled()) {
                        readyQueue.add(task);
                    }
                }
            } else {
                // Outside the main process, tasks tagged "p.a" or "p.o" run, and "p.m" tasks are
                // skipped.
                if (task.runsInAllProcesses() || task.runsInOtherProcess()) {
                    task.task.onCreate();
                    if (task.task.isEnabled()) {
                        readyQueue.add(task);
                    }
                }
            }
        }
        // Set last, after every onCreate and enqueue, so run cannot stop while more tasks may
        // still be queued.
        finished = true;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    public void destroyTasks() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "db6efe2c67b079120abfdbdcf5fb6b4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "db6efe2c67b079120abfdbdcf5fb6b4b", new Class[0], Void.TYPE);
            return;
        }
        // Every task that passes the process filter gets onLowMemory, whether or not it was
        // enabled in startTasks.
        for (InitTask task : tasks) {
            if (foregroundMode) {
                if (task.runsInMainProcess()) {
                    task.task.onLowMemory();
                }
            } else {
                if (task.runsInAllProcesses() || task.runsInOtherProcess()) {
                    task.task.onLowMemory();
                }
            }
        }
    }

    /**
     * 后台线程：依次取出已就绪的任务执行，全部注册完成且队列为空时结束
     */
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ff6fa46cec0f67db6ac6e9335e800ca7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ff6fa46cec0f67db6ac6e9335e800ca7", new Class[0], Void.TYPE);
            return;
        }
        try {
            while (true) {
                // The 100 ms timeout lets the loop wake up to check finished. For example, if the
                // last task is taken before finished is set, the next empty poll returns null
                // after about 100 ms, and the loop exits once finished is true.
                InitTask task = readyQueue.poll(100, TimeUnit.MILLISECONDS);
                if (task == null) {
                    if (finished) {
                        break;
                    } else {
                        continue;
                    }
                }
                // Applies the same process filter that was used when queuing, so only tasks that
                // passed it in startTasks reach onTerminate.
                if (foregroundMode) {
                    if (task.runsInMainProcess()) {
                        task.task.onTerminate();
                    }
                } else {
                    if (task.runsInAllProcesses() || task.runsInOtherProcess()) {
                        task.task.onTerminate();
                    }
                }
                // Exits right after a task when nothing more can arrive, instead of waiting for
                // another poll timeout.
                if (finished && readyQueue.isEmpty()) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the loop, and any tasks still in the queue never get onTerminate.
            e.printStackTrace();
        }
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.isSupport(new Object[]{newConfig}, this, patchRedirect, false, "55f5e51cce65d3a67e282ce7d6d3b4e0", 4611686018427387904L, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newConfig}, this, patchRedirect, false, "55f5e51cce65d3a67e282ce7d6d3b4e0", new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        // Forwards to the same filtered tasks as destroyTasks, regardless of isEnabled.
        for (InitTask task : tasks) {
            if (foregroundMode) {
                if (task.runsInMainProcess()) {
                    task.task.onConfigurationChanged(newConfig);
                }
            } else {
                if (task.runsInAllProcesses() || task.runsInOtherProcess()) {
                    task.task.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    /**
     * Pairs an Initializer with the process tag that decides where it runs.
     */
    private static class InitTask {
        public static ChangeQuickRedirect patchRedirect;
        public String processName;
        public Initializer task;

        public InitTask() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "673466512ce96a8327f18adc0af7f7f8", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "673466512ce96a8327f18adc0af7f7f8", new Class[0], Void.TYPE);
            }
        }

        public boolean runsInMainProcess() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "93b58256b373006379726b755a141de3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "93b58256b373006379726b755a141de3", new Class[0], Boolean.TYPE)).booleanValue();
            }
            // The main process runs "p.m" tasks and also "p.a" tasks.
            return "p.m".equals(processName) || runsInAllProcesses();
        }

        public boolean runsInAllProcesses() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1c75d6d814d03c6a519b585f1ca76a48", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1c75d6d814d03c6a519b585f1ca76a48", new Class[0], Boolean.TYPE)).booleanValue();
            }
            return "p.a".equals(processName);
        }

        public boolean runsInOtherProcess() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35c639c238abaa5a276bec29cfd8a9fd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35c639c238abaa5a276bec29cfd8a9fd", new Class[0], Boolean.TYPE)).booleanValue();
            }
            return "p.o".equals(processName);
        }
    }
}
