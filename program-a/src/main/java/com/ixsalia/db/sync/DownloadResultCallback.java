/*
 * Receives the server's reply to a download and passes it back through one-element arrays the
 * caller owns. After the call returns, the caller can read the raw text and a success flag.
 */
package com.ixsalia.db.sync;

import com.ixsalia.db.util.HttpUploader;
import com.ixsalia.util.log.AppLogger;

class DownloadResultCallback implements HttpUploader.ResponseCallback {
    final SyncManager syncManager;
    final String[] responseHolder;
    final boolean[] successHolder;

    DownloadResultCallback(SyncManager syncManager, String[] responseHolder, boolean[] successHolder) {
        this.syncManager = syncManager;
        this.responseHolder = responseHolder;
        this.successHolder = successHolder;
    }

    @Override
    public void onResponse(String response) {
        responseHolder[0] = response;
        // Success requires the whole reply to equal "success" in any case. Extra text or null
        // gives false.
        successHolder[0] = "success".equalsIgnoreCase(response);
        AppLogger.INSTANCE.logObject(SyncManager.TAG, "onResponse 下载文件" + response);
    }
}
