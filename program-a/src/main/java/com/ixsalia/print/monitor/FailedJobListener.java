/*
 * Callbacks for a failed job that was retried or removed.
 */
package com.ixsalia.print.monitor;

public interface FailedJobListener {
    void onRetried(FailedPrintJob job);
    void onRemoved(FailedPrintJob job);
}
