/*
 * Runs PriorityJobs one at a time in queue order inside an Android service. startJob sends a job
 * as an intent extra, and onStartCommand queues it and calls playNext. playNext starts the head
 * job only when nothing is playing, passing jobCallback. The job's onComplete or onError clears
 * busy and calls playNext again, so the queue drains one job after another. When the queue is
 * empty the service stops itself, and the static isRunning flag follows onCreate and onDestroy.
 */
package com.sankuai.erp.job.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RestrictTo;
import android.util.Log;

import com.sankuai.common.utils.ServiceForegroundHelper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class JobShedulerService extends Service {

    /**
     * Ordered by PriorityEntry's natural ordering, and poll always takes the head.
     */
    private final PriorityBlockingQueue<PriorityEntry<PriorityJob>> jobQueue = new PriorityBlockingQueue<>();

    /**
     * Set to true by playNext and onStart and back to false by onComplete or onError.
     */
    AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Never cleared after a job ends; isJobPlaying looks at it only while busy is true.
     */
    PriorityJob currentJob;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isRunning = false;

    /**
     * The default logger writes log at debug level and debug at error level, both under the
     * service's name as tag.
     */
    public static JobLogger logger = new JobLogger() {
        @Override
        public void log(String tag) {
            Log.d("JobShedulerService", tag);
        }

        @Override
        public void debug(String tag) {
            Log.e("JobShedulerService", tag);
        }
    };

    /**
     * Replaces the static logger for every instance of the service.
     */
    public static void setLogger(JobLogger logger) {
        JobShedulerService.logger = logger;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    /**
     * A null context does nothing. If the service fails to start, the exception is logged and the
     * job is dropped. The job travels as an extra under the key that onStartCommand reads back.
     */
    public static void startJob(Context context, PriorityJob job){
        if (context != null) {
            Intent intent = new Intent(context, JobShedulerService.class);
            intent.putExtra("priorityjob", job);
            try {
                ServiceForegroundHelper.startService(context, intent);
            } catch (Exception e) {
                logger.log("job service start exception "+e.getMessage());
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each job must eventually call onComplete or onError. Otherwise busy stays true and the queue
     * advances only if the job's isPlaying returns false at a later playNext.
     */
    JobStateCallback jobCallback = new JobStateCallback() {
        @Override
        public void onStart() {
            busy.set(true);
        }

        @Override
        public void onComplete() {
            busy.set(false);
            playNext();
        }

        @Override
        public void onError() {
            busy.set(false);
            playNext();
        }
    };

    /**
     * While busy, a job that reports it is no longer playing lets the next job start. While busy
     * with no current job, this reports that a job is playing.
     */
    private boolean isJobPlaying() {
        if (busy.get()) {
            if (currentJob != null) {
                return currentJob.isPlaying();
            }else {
                return true;
            }
        }else {
            return false;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, a service started in the foreground has to promote itself,
            // so this runs before any other work.
            ServiceForegroundHelper.startForeground(this);
        }
        PriorityJob job = (PriorityJob) intent.getSerializableExtra("priorityjob");
        if (job == null) {
            logger.debug("voicejob can not be null");
            // A missing job is logged and nothing is queued, but the service keeps running until a
            // later playNext finds the queue empty.
            return START_REDELIVER_INTENT;
        }else {
            jobQueue.offer(new PriorityEntry<>(job));
            playNext();
            // With START_REDELIVER_INTENT, if the process is killed, the system restarts the
            // service and delivers the last intent again.
            return START_REDELIVER_INTENT;
        }
    }


    /**
     * Synchronized so that onStartCommand and the job callbacks can't both see an idle state and
     * start two jobs at once.
     */
    private synchronized void playNext() {
        if (isJobPlaying()) {
            if (currentJob != null) {
                logger.log("a job is on going "+currentJob.toString());
            }
            return;
        }
        PriorityEntry<PriorityJob> element = jobQueue.poll();
        if (element == null) {
            // Stops the service only when nothing is playing and nothing is waiting.
            stopSelf();
        } else {
            currentJob = element.item;
            if (currentJob != null) {
                logger.log("a job is ready to go "+currentJob.toString());
            }
            // Set before execute so that a job that never calls onStart still holds the queue
            // until it completes or fails.
            busy.set(true);
            currentJob.execute(JobShedulerService.this, jobCallback);
        }
    }

    /**
     * The contract each PriorityJob uses to report its progress back to the service.
     */
    public interface JobStateCallback {
        void onStart();
        void onComplete();
        void onError();
    }
}
