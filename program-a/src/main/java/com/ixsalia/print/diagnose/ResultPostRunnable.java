/*
 * Carries one result snapshot to the main thread and repaints the listener's holder with it.
 */
package com.ixsalia.print.diagnose;

class ResultPostRunnable implements Runnable {
    final ResultListener listener;
    final TaskResult result;

    ResultPostRunnable(ResultListener listener, TaskResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.holder.showResult(result);
    }
}
