/*
 * Timer job that runs on the Timer's background thread. It tells the handler whether a reply
 * arrived before the deadline and calls the listener only when it did not.
 */
package com.ixsalia.opentable.common;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class TimeOutTask extends TimerTask{
    final TimeOutController timeOutController;
    final TimeOutController.TimeOutListener timeOutListener;
    final Handler messageHandler;

    TimeOutTask(final TimeOutController timeOutController, final Handler messageHandler, final TimeOutController.TimeOutListener timeOutListener) {
        super();
        this.timeOutController = timeOutController;
        this.messageHandler = messageHandler;
        this.timeOutListener = timeOutListener;
    }

    @Override
    public void run() {
        // what 1 means answered in time and 0 means timed out. The flag is read once, so the
        // message and the listener always agree.
        final boolean responded = timeOutController.responded;
        // Sent through the handler, so it is processed on that handler's looper; ResendDialog's
        // TimeoutHandler acts only on what 0.
        Message message = new Message();
        if (responded) {
            message.what = 1;
        } else {
            message.what = 0;
        }
        // Either the handler or the listener may be null; each one is skipped independently of the
        // other.
        if(messageHandler != null){
            messageHandler.sendMessage(message);
        }
        if (!responded) {
            if(timeOutListener != null){
                timeOutListener.onTimeOut();
            }
        }
    }
}
