/*
 * Runs a BackgroundTask's process method, passing the task and its condition, on whichever thread
 * executes it.
 */
package com.ixsalia.util;

class ProcessRunnable implements Runnable {
    final BackgroundTask task;
    ProcessRunnable(BackgroundTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.process(task,task.condition);
    }

}
