/*
 * Timer task that, on each run, asks the Sync screen's uiHandler to step the progress while
 * Sync.nStoredProgress is below SyncProgessMessage.COMPLETE - 1, and stops the timer once that
 * limit is reached.
 */
package com.ixsalia.sync.view;

import android.os.Message;

import com.ixsalia.db.sync.SyncProgessMessage;

import java.util.TimerTask;

class SyncProgressTimerTask extends TimerTask {
    final Sync sync;

    SyncProgressTimerTask(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;

        if (Sync.nStoredProgress < SyncProgessMessage.COMPLETE-1) {
            sync.uiHandler.sendMessage(message);
        } else {
            sync.stopTimerTask();
        }
    }
}
