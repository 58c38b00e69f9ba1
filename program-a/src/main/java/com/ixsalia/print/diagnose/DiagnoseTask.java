/*
 * Base for one diagnostic step: a subclass implements run and reports through onStart, pass, fail
 * or onError, each of which sets the state and notifies the single registered callback. Log lines
 * accumulate in output until getResult copies them into a fresh TaskResult snapshot.
 */
package com.ixsalia.print.diagnose;

public abstract class DiagnoseTask {

    TaskResult info = new TaskResult();

    StringBuilder output = new StringBuilder();

    private ResultCallback callback;

    public DiagnoseTask(String title) {
        this.info.title = title;
        this.info.state = TaskResult.STATE_READY;
    }

    private void notifyCallback() {
        if (this.callback != null) {
            this.callback.onResult(this.getResult());
        }
    }

    protected void onStart() {
        this.info.state = TaskResult.STATE_EXEC;
        notifyCallback();
    }

    protected void onError() {
        this.info.state = TaskResult.STATE_ERROR;
        notifyCallback();
    }

    public void fail() {
        this.info.state = TaskResult.STATE_FAIL;
        notifyCallback();
    }

    public void pass() {
        this.info.state = TaskResult.STATE_PASS;
        notifyCallback();
    }

    public void appendLog(String line) {
        this.output.append(line + "\n");
    }

    public abstract void run();

    /**
     * Returns a copy, so a holder keeps a stable view while the task goes on changing info.
     */
    public TaskResult getResult() {
        this.info.output = output.toString();
        return new TaskResult(this.info);
    }

    public void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public interface ResultCallback {
        void onResult(TaskResult result);
    }

}
