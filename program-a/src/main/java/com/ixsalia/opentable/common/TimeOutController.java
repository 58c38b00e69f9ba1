/*
 * Sets up a one-shot timeout: schedule resets the responded flag, cancels any earlier timer and
 * starts a Timer that runs TimeOutTask after the delay. Calling setResponded(true) before it fires
 * turns the timeout into an on-time notice, and stopTimerTask cancels it entirely.
 */
package com.ixsalia.opentable.common;

import android.os.Handler;

import java.util.Timer;

public class TimeOutController {
    //timeout counter
    Timer timer = null;
    // Set on the reply's thread and read on the timer's thread.
    volatile boolean responded =  false;

    public void schedule(Handler messageHandler, int timeOutMiliSecond){
        schedule(messageHandler, timeOutMiliSecond, null);
    }

    public void setResponded(final boolean responded) {
        this.responded = responded;
    }

    public void stopTimerTask() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void schedule(final Handler messageHandler, final int timeOutMiliSecond, final TimeOutListener timeOutListener) {
        this.responded = false;
        // Rescheduling replaces the previous timer, so at most one timeout is pending at a time.
        stopTimerTask();

        timer = new Timer();
        timer.schedule(new TimeOutTask(this, messageHandler, timeOutListener), timeOutMiliSecond);
    }

    public interface TimeOutListener{
        void onTimeOut();
    }
}
