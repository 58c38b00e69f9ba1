/*
 * Lazily created single instance that forwards job-failure notifications to at most one observer.
 */
package com.ixsalia.print.monitor;

import com.ixsalia.print.model.PrintTask2;

public class FailedJobBroadcaster {
    public interface JobObserver {
        void onJobFailed(PrintTask2 task);
    }

    private JobObserver mObserver;

    private static FailedJobBroadcaster instance = null;

    public static FailedJobBroadcaster getInstance() {
        if (instance == null) {
            instance = new FailedJobBroadcaster();
        }
        return instance;
    }

    private FailedJobBroadcaster(){}

    /**
     * Replaces any earlier observer; passing null stops delivery.
     */
    public void setObserver(JobObserver ob) {
        mObserver = ob;
    }

    /**
     * Delivery is synchronous on the caller's thread, and is dropped when no observer is set.
     */
    public void notifyJobFailed(PrintTask2 task) {
        if (mObserver != null) {
            mObserver.onJobFailed(task);
        }
    }
}
