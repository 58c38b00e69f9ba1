/*
 * Handler that passes every message it receives to its task's handleCloseMessage, on the Looper it
 * was bound to.
 */
package com.ixsalia;

import android.os.Handler;
import android.os.Message;

class CloseMessageHandler extends Handler {
    final BasePayTask basePayTask;

    CloseMessageHandler(BasePayTask basePayTask) {
        this.basePayTask = basePayTask;
    }

    @Override
    public void handleMessage(final Message msg) {
        basePayTask.handleCloseMessage(msg);
    }
}
