/*
 * FutureTask around a runnable the pool rejected; it keeps the handler that requeued it and yields
 * the given result.
 */
package com.ixsalia.network;

import java.util.concurrent.FutureTask;

class RetryFutureTask extends FutureTask<Object> {

    final TaskExecutor.QueueingRejectionHandler handler;

    RetryFutureTask(TaskExecutor.QueueingRejectionHandler handler, Runnable runnable, Object result) {
        super(runnable, result);
        this.handler = handler;
    }
}
