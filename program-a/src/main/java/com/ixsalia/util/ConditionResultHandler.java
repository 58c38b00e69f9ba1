/*
 * Delivers a BackgroundTask's result on the main looper. A message code equal to task.success
 * calls onSuccess, any other code calls onFailure, and both pass task.result.
 */
package com.ixsalia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConditionResultHandler extends Handler {
    final BackgroundTask task;
    ConditionResultHandler(BackgroundTask task, Looper mainLooper) {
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
        // After one delivery, pending codes are dropped and task.handler is cleared, so this
        // handler serves a single result.
        task.handler.removeMessages(task.failureCode);
        task.handler.removeMessages(task.success);
        task.handler = null;
    }
}
