/*
 * Base for work that runs off the main thread and reports back on it. execute hands a
 * ProcessRunnable to a two-thread executor, which calls process on a pool thread. process sets
 * result and calls sendMessageCode, and the main-looper handler then calls onSuccess when the code
 * equals success (1) and onFailure for any other code.
 */
package com.ixsalia.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class BackgroundTask<T> {
    String condition;
    public interface Callback2<T>{
        void onSuccess(T result);
        void onFailure(T result);
    }
    public int success = 1;
    public int failureCode = 0;
    public T result;
    Callback2 callback;
    int poolSize = 2;
    ScheduledThreadPoolExecutor exec;
    Handler handler;

    public BackgroundTask(Callback2 callback) {
        this.callback = callback;
        exec = new ScheduledThreadPoolExecutor(poolSize);
        handler = new ResultHandler(this, Looper.getMainLooper());
    }

    /**
     * The condition given here is passed back to process. This constructor uses
     * ConditionResultHandler, which delivers results the same way as ResultHandler.
     */
    public BackgroundTask(Callback2 callback,String condition) {
        this.callback = callback;
        this.condition = condition;
        exec = new ScheduledThreadPoolExecutor(poolSize);
        handler = new ConditionResultHandler(this, Looper.getMainLooper());
    }

    /**
     * Call this once per run: after delivering, the handler removes pending codes and sets
     * task.handler to null.
     */
    public void sendMessageCode(final int code){
            handler.sendEmptyMessage(code);
    }

    /**
     * The executor is shut down right after the submit, so each instance runs once; a second
     * execute is rejected by the executor.
     */
    public void execute(){
        ProcessRunnable runnable = new ProcessRunnable(this);
        exec.execute(runnable);
        exec.shutdown();
    }
    public abstract void process(final BackgroundTask task, String condition);
}
