package com.ixsalia.db.sync;

import android.text.TextUtils;

import com.ixsalia.db.util.HttpUploader;
import com.ixsalia.util.log.AppLogger;

/**
 * Puts the reply in index 0 of caller-owned one-element arrays so the caller can read it after the
 * upload returns.
 */
class UploadResultCallback implements HttpUploader.ResponseCallback {
    final SyncManager syncManager;
    final String[] responseHolder;
    final boolean[] successHolder;

    UploadResultCallback(SyncManager syncManager, String[] responseHolder, boolean[] successHolder) {
        this.syncManager = syncManager;
        this.responseHolder = responseHolder;
        this.successHolder = successHolder;
    }

    @Override
    public void onResponse(String response) {
        responseHolder[0] = response;
        // "OK" as a whole word, in any case, counts as success; "book" does not. Null or empty
        // fails.
        successHolder[0] = !TextUtils.isEmpty(response) && response.matches("(?is).*\\bOK\\b.*");
        AppLogger.INSTANCE.logObject(UploadResultCallback.class.getSimpleName(), "post upload file " + response);
    }
}
