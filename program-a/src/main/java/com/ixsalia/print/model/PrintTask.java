/*
 * Contract for a startable, cancellable print job that reports start, per-printer results,
 * cancellation and completion to one listener.
 */
package com.ixsalia.print.model;

public interface PrintTask {

    interface PrintTaskListener {
        void onStarted();

        void onResult(final PrinterSession result);

        void onCancelled();

        void onCompleted();
    }

    void cancel();

    boolean isRunning();

    void setObserver(PrintTaskListener listener);

    void start();
}
