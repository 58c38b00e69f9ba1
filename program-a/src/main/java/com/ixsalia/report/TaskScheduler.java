/*
 * Wraps one java.util.Timer that runs a TimerTask repeatedly, first right away and then every
 * period milliseconds, 5 seconds by default.
 */
package com.ixsalia.report;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    private static long INITIAL_DELAY_MS =  TimeUnit.SECONDS.toMillis(0);
    /**
     * This field is static, so setPeriod on any instance changes the period used by later schedule
     * calls on every instance.
     */
    private static long period = TimeUnit.SECONDS.toMillis(5);
    private static long HOUR_PERIOD_MS =  TimeUnit.HOURS.toMillis(1);
    private long elapsed = 0;
    private Timer timer;

    public TaskScheduler() {
        timer = new Timer();
    }

    public void setPeriod(long ms) {
        period = ms;
    }

    public void schedule(TimerTask timerTask) {
        timer.schedule(timerTask,INITIAL_DELAY_MS,period);
    }

    public void stop() {
        // A cancelled Timer accepts no new tasks, so schedule called after stop throws
        // IllegalStateException.
        timer.cancel();
    }
}
