/*
 * Handler that calls the activity's initData when a message arrives whose obj equals "success".
 * Any other obj leaves the screen as it is.
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Handler;
import android.os.Message;

class SyncResultHandler extends Handler {
     final ManualSyncLogManageActivity activity;

    /**
     * Instantiates a new Sync result handler.
     *
     * @param activity the activity
     */
    SyncResultHandler(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj.equals("success")) {
           activity.initData();
        }
    }
}
