/*
 * Holds one print job: the target printer, its contents, the encoder that turns them into bytes,
 * and a numeric status with timestamps. Status moves through onCreate (1), onPrinting (2), onStart
 * (3), onComplete (4) and onFailed (5); each records its time and passes through setStatus, which
 * calls the single observer synchronously. ConnectAndStartRunnable calls onStart and then
 * onComplete or onFailed. isFinished and shouldConnect read the status, the latter together with
 * the printer's connection flag.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PrintTask2 {
    private final ArrayList<PrintContent> contents = new ArrayList<>();
    @NonNull
    private PrinterInfo mPrinter;
    private PrintDataEncoder mAdapter;
    /**
     * Starts at 0, but every constructor calls onCreate, so a constructed task reports 1.
     */
    private int mStatus = 0;

    /**
     * Only one observer is kept; setObserver and setListener replace it. Because onCreate runs
     * inside the constructor, the change to 1 is never seen by an observer.
     */
    private StatusObserver mObserver = null;
    private int mResultCode = -1;

    private String errorMessage = "";
    private String mName;
    //延迟时间多少
    private long delay = 0;
    private HashMap<String, String> extra = new HashMap<>();
    private long createTime = -1;
    private long printingTime = -1;
    private long startTime = -1;
    private long endTime = -1;

    public interface StatusObserver {
        void onStatusChanged(PrintTask2 task, int newStatus);
    }
    public void onFailed() {
        this.endTime = System.currentTimeMillis();
        setStatus(5);
    }
    public boolean isFinished() {
        // Both 4 (complete) and 5 (failed) count as finished; 1 to 3 do not.
        return mStatus == 4 || mStatus == 5;
    }
    /**
     * A failed task whose printer is no longer connected asks for a reconnect.
     */
    public boolean shouldConnect() {
        // Reads the PrinterInfo the task shares with its session, so a later setConnected(true) on
        // that printer turns this false without touching the task.
        return mStatus == 5 && !mPrinter.isConnected();
    }
    public void onPrinting() {
        this.printingTime = System.currentTimeMillis();
        setStatus(2);
    }


    public PrintTask2(@NonNull PrinterInfo printer, @Nullable PrintContent content,
                      @NonNull PrintDataEncoder adapter) {
        if (printer == null) {
            throw new NullPointerException("printer cannot be null");
        }
        this.mPrinter = printer;
        if (content != null) {
            contents.add(content);
        }
        this.mAdapter = adapter;
        // Example: identifier "P1" with no content gives the name "P1: null"; toString returns
        // this name, fixed at construction.
        this.mName = printer.getIdentifier()+": " + (content != null ? content.toString() : "null");
        onCreate();
    }

    /**
     * A task with no contents and no encoder, for connecting only.
     */
    public PrintTask2(@NonNull PrinterInfo printer) {
        // The cast selects the single-content constructor; a bare null would match both the
        // PrintContent and the Collection overloads.
        this(printer, (PrintContent) null, null);
    }

    public PrintTask2(@NonNull PrinterInfo printer, @Nullable Collection<PrintContent> contents,
                      PrintDataEncoder adapter) {
        this.mPrinter = printer;
        if (contents != null) {
            // Elements are copied into the task's own list, so later changes to the caller's
            // collection do not reach the task.
            this.contents.addAll(contents);
        }
        this.mAdapter = adapter;
        this.mName = printer.getIdentifier()+": " + this.contents.toString();
        onCreate();
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setObserver(StatusObserver observer) {
        this.mObserver = observer;
    }

    public void setListener(StatusObserver observer) {
        setObserver(observer);
    }

    // Getters

    public PrintDataEncoder getAdapter() {
        return mAdapter;
    }

    public List<PrintContent> getContents() {
        // Read-only view of the internal list; callers cannot add or remove contents.
        return Collections.unmodifiableList(contents);
    }

    public long getDelay(){
        return delay;
    }
    public String getErrorMessage() {
        return errorMessage;
    }

    public PrinterInfo getPrinter() {
        return mPrinter;
    }

    public int getStatus() {
        return mStatus;
    }


    public void onComplete() {
        this.endTime = System.currentTimeMillis();
        setStatus(4);
    }

    public void onCreate() {
        this.createTime = System.currentTimeMillis();
        setStatus(1);
    }

    public void onStart() {
        this.startTime = System.currentTimeMillis();
        setStatus(3);
    }


    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }

    public void setStatus(int newStatus) {
        // Any int is accepted, and the observer is called even when the status is unchanged.
        this.mStatus = newStatus;
        if (mObserver != null) {
            mObserver.onStatusChanged(this, newStatus);
        }
    }

    @Override
    public String toString() {
        return this.mName;
    }
}
