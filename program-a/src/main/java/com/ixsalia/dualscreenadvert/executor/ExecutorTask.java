/*
 * Wraps a queued task so that TaskExecutor.scheduleNext runs when the task ends, whether it
 * finishes normally or throws, and that call hands the next queued task to the pool. Exceptions
 * are printed and not rethrown, so a failing task does not stall the queue.
 */
package com.ixsalia.dualscreenadvert.executor;

class ExecutorTask implements Runnable{

    final TaskExecutor taskExecutor;
    final Runnable task;
    ExecutorTask(TaskExecutor taskExecutor,Runnable task){
        this.taskExecutor=taskExecutor;
        this.task=task;
    }

    @Override
    public void run() {

        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            /* 执行完一个任务后开始执行下一个任务 */
            taskExecutor.scheduleNext();
        }
    }
}
