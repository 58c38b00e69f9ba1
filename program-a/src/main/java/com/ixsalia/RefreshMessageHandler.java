/*
 * Handler that passes every message it receives to its task's handleRefreshMessage, on the Looper
 * it was bound to.
 */
package com.ixsalia;

import android.os.Handler;
import android.os.Message;

class RefreshMessageHandler extends Handler {
    final BasePayTask basePayTask;

    RefreshMessageHandler(BasePayTask basePayTask) {
        this.basePayTask = basePayTask;
    }

    @Override
    public void handleMessage(final Message msg) {
        basePayTask.handleRefreshMessage(msg);
    }
}
