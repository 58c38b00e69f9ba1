/*
 * Runs a user-data upload on its own thread, so it must be started with start(), not run(). It
 * then posts the upload's boolean result to UserManagement's uploadHandler.
 */
package com.ixsalia.auth;

import android.os.Message;

import com.ixsalia.db.sync.SyncConfig;

/**
 * 上传的线程
 */
class UploadThread extends Thread {

    final UserManagement userManagement;

    UploadThread(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void run() {
        // The shared sync status is marked as syncing before the upload begins.
        userManagement.syncManager.getSyncStatus().setSyncing(true);
        boolean uploaded = userManagement.syncManager.upload(true, SyncConfig.USER_DATA, 0, System.currentTimeMillis());

        Message message = userManagement.uploadHandler.obtainMessage();
        // The result is boxed into obj, so the receiver must cast it back to Boolean.
        message.obj = uploaded;
        userManagement.uploadHandler.sendMessage(message);
    }
}
