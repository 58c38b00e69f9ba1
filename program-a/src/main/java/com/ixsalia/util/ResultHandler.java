/*
 * Main-looper handler made by BackgroundTask's one-argument constructor. It calls onSuccess when
 * the message code equals task.success and onFailure otherwise, passing task.result.
 */
package com.ixsalia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
    final BackgroundTask task;
    ResultHandler(BackgroundTask task, Looper mainLooper) {
        super(mainLooper);
        this.task = task;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if(msg.what == task.success){
            task.callback.onSuccess(task.result);
        }else{
            task.callback.onFailure(task.result);
        }
        // Removing both codes drops any queued duplicate, and nulling task.handler ends the task's
        // use of this handler after one result.
        task.handler.removeMessages(task.failureCode);
        task.handler.removeMessages(task.success);
        task.handler = null;
    }
}
