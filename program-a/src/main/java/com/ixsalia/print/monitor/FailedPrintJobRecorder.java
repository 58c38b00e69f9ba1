/*
 * Keeps a process-wide list of failed print jobs in memory and writes it to the
 * "failed_print_jobs" entry of a SerializedFileStore after each change. Jobs come in through
 * record or addFailedJob, or through the JobFailureCallback that track sets on PrintTask2s.
 * updateStatus changes a job by its list position and tells the listener, and release drops
 * printed and cancelled jobs. Positions are list indexes, so they shift after release removes
 * jobs.
 */
package com.ixsalia.print.monitor;

import android.content.Context;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.util.SerializedFileStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the print jobs that failed (kitchen tickets and receipts) on disk until they are printed
 * again or cancelled from the failed-jobs dialog.
 */
public class FailedPrintJobRecorder implements FailedJobMonitor {
    private static final String FILE_JOBS = "failed_print_jobs";
    private static FailedPrintJobRecorder sInstance;

    private final SerializedFileStore store;
    private final ArrayList<FailedPrintJob> jobs = new ArrayList<>();
    private FailedJobListener listener;

    private FailedPrintJobRecorder(Context context) {
        store = new SerializedFileStore(context, "print");
        refresh();
    }

    public static synchronized FailedPrintJobRecorder getInstance(Context context) {
        if (sInstance == null) {
            // The application context is held, so the singleton outlives any activity that asked
            // for it.
            sInstance = new FailedPrintJobRecorder(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Reloads the stored jobs. */
    @SuppressWarnings("unchecked")
    public synchronized void refresh() {
        jobs.clear();
        // A stored value that is not a List, and elements that are not FailedPrintJob, are
        // skipped, so an unreadable or foreign entry gives an empty or partial list.
        Object stored = store.read(FILE_JOBS);
        if (stored instanceof List) {
            for (Object o : (List<Object>) stored) {
                if (o instanceof FailedPrintJob) {
                    jobs.add((FailedPrintJob) o);
                }
            }
        }
    }

    private void save() {
        // A fresh ArrayList snapshot of jobs is handed to the store.
        store.write(FILE_JOBS, new ArrayList<>(jobs));
    }

    public synchronized void record(FailedPrintJob job) {
        job.setStatus(FailedPrintJob.STATUS_FAILED);
        // A failure time above 0 is kept, such as that of a job recorded again.
        if (job.getFailedTime() <= 0) {
            job.setFailedTime(System.currentTimeMillis());
        }
        // There is no duplicate check, so recording the same job twice lists it twice.
        jobs.add(job);
        save();
    }

    public void addFailedJob(FailedPrintJob job) {
        record(job);
    }

    /** Records each of these tasks that ends in failure. */
    public void track(Collection<PrintTask2> tasks) {
        // A null collection is ignored.
        if (tasks == null) {
            return;
        }
        for (PrintTask2 task : tasks) {
            task.setObserver(new JobFailureCallback(this));
        }
    }

    @Override
    public synchronized ArrayList<FailedPrintJob> getFailedJobs() {
        return jobs;
    }

    @Override
    public synchronized void updateStatus(int position, int newStatus) {
        // An out-of-range position is ignored, with no save and no listener call.
        if (position < 0 || position >= jobs.size()) {
            return;
        }
        FailedPrintJob job = jobs.get(position);
        job.setStatus(newStatus);
        save();
        FailedJobListener l = listener;
        if (l == null) {
            return;
        }
        // STATUS_PRINTING reports a retry, and printed or cancelled reports a removal; any other
        // status is saved but not reported. The job stays in the list until release().
        if (newStatus == FailedPrintJob.STATUS_PRINTING) {
            l.onRetried(job);
        } else if (newStatus == FailedPrintJob.STATUS_PRINTED || newStatus == FailedPrintJob.STATUS_CANCELLED) {
            l.onRemoved(job);
        }
    }

    @Override
    public synchronized int getFailedCount() {
        int count = 0;
        for (FailedPrintJob job : jobs) {
            // Only jobs still in STATUS_FAILED are counted; printing, printed and cancelled jobs
            // are not.
            if (job.getStatus() == FailedPrintJob.STATUS_FAILED) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void setListener(FailedJobListener l) {
        listener = l;
    }

    /** Drops the jobs that were printed or cancelled. */
    @Override
    public synchronized void release() {
        Iterator<FailedPrintJob> it = jobs.iterator();
        while (it.hasNext()) {
            int status = it.next().getStatus();
            if (status == FailedPrintJob.STATUS_PRINTED || status == FailedPrintJob.STATUS_CANCELLED) {
                it.remove();
            }
        }
        save();
    }
}
