/*
 * Runs a list of diagnostic tasks one after another on a single background thread. start submits
 * the task at currentIndex; each TaskWorker runs it and then calls advance, which submits the next
 * task or, past the end, clears keepRunning and reports completion. stop clears keepRunning so the
 * running task finishes but nothing further is submitted, and rewinds to the first task. The
 * RunnerCallback hears start, stop and completion.
 */
package com.ixsalia.print.diagnose;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiagnoseRunner {

    int currentIndex = 0;

    ArrayList<DiagnoseTask> tasks = new ArrayList<>();

    /**
     * Checked by advance before each submission; cleared by stop and on completion.
     */
    boolean keepRunning = false;
    private boolean stopOnFailure = false;

    /**
     * A single-thread executor, so at most one task runs at a time, in submission order.
     */
    ExecutorService executor;

    private RunnerCallback callback;

    public DiagnoseRunner() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    private synchronized void advance() {
        if (!keepRunning) {
            return;
        }
        this.currentIndex++;
        if (this.currentIndex < this.tasks.size()) {
            if (keepRunning) {
                submitTask(this.currentIndex);
            }
        } else {
            keepRunning = false;
            onComplete();
        }
    }

    private void onComplete() {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    private void onStart() {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    private void onStop() {
        if (this.callback != null) {
            this.callback.onStop();
        }
    }

    private void submitTask(int position) {
        if (position < this.tasks.size()) {
            DiagnoseTask test = this.tasks.get(this.currentIndex);
            this.executor.submit(new TaskWorker(test));
        }
    }

    private class TaskWorker implements Runnable {

        DiagnoseTask test;

        public TaskWorker(DiagnoseTask test) {
            this.test = test;
        }

        @Override
        public void run() {
            // A thrown exception is logged into the task's output and marks it STATE_ERROR; only
            // STATE_FAIL stops the sequence under stopOnFailure, so an error still advances.
            try {
                this.test.run();
            } catch (Exception e) {
                e.printStackTrace();
                test.appendLog(e.getMessage());
                test.onError();
            }
            if (test.getResult().state == TaskResult.STATE_FAIL && stopOnFailure) {
                // a failed task halts the sequence
            } else {
                advance();
            }
        }
    }

    public void setStopOnFailure(boolean stopOnFailure) {
        this.stopOnFailure = stopOnFailure;
    }

    /**
     * Resumes from currentIndex, which is zero at first and after stop; with no tasks it reports
     * start and then stop at once.
     */
    public synchronized void start() {
        onStart();
        if (this.currentIndex < this.tasks.size()) {
            this.keepRunning = true;
            submitTask(this.currentIndex);
        } else {
            this.keepRunning = false;
            onStop();
        }
    }

    public synchronized void stop() {
        this.keepRunning = false;
        this.currentIndex = 0;
        onStop();
    }

    public void addTask(DiagnoseTask test) {
        this.tasks.add(test);
    }

    public void setCallback(RunnerCallback callback) {
        this.callback = callback;
    }

    public interface RunnerCallback {
        void onComplete();
        void onStart();
        void onStop();
    }
}
