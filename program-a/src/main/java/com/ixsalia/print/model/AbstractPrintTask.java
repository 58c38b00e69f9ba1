/*
 * Base for print tasks that tracks a numeric status and forwards lifecycle events to one optional
 * listener. onStarted, onCompleted and onCancelled each set the status before notifying, so a
 * listener that calls isRunning sees the new state. addResult stores each printer session and
 * reports it at once. Subclasses must supply start and cancel, and call these hooks.
 */
package com.ixsalia.print.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPrintTask implements PrintTask {
    /**
     * Keyed by printer identifier, so a later session for the same printer replaces the earlier
     * one; ConcurrentHashMap rejects a null identifier with NullPointerException.
     */
    private Map<String, PrinterSession> results;
    private PrintTaskListener mObserver;

    private int mStatus;

    public AbstractPrintTask() {
        results = new ConcurrentHashMap<String, PrinterSession>();
    }

    public PrintTaskListener getObserver() {
        return mObserver;
    }

    protected void onCompleted() {
        // 3: finished
        setStatus(3);
        // Reading the listener once into a local keeps the null check and the call on the same
        // reference, even if setObserver runs in between.
        PrintTaskListener observer = getObserver();
        if (observer != null) {
            observer.onCompleted();
        }
    }

    @Override
    public void setObserver(final PrintTaskListener observer) {
        mObserver = observer;
    }

    public void addResult(final PrinterSession result) {
        results.put(result.getPrinterInfo().getIdentifier(), result);

        PrintTaskListener observer = getObserver();
        if (observer != null) {
            observer.onResult(result);
        }
    }

    protected void onCancelled() {
        // 5: cancelled
        setStatus(5);
        PrintTaskListener observer = getObserver();
        if (observer != null) {
            observer.onCancelled();
        }
    }

    public void onStarted() {
        // 2: started
        setStatus(2);
        PrintTaskListener observer = getObserver();
        if (observer != null) {
            observer.onStarted();
        }
    }

    protected void setStatus(final int status) {
        mStatus = status;
    }

    @Override
    public boolean isRunning() {
        return mStatus == 2;
    }

}
