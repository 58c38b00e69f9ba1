package com.ixsalia.pos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.sync.manager.SyncManager;

/**
 * Downloads whole tables from the server into the local database (all their rows, from the
 * first sync time to now) on a worker thread, and tells the callback on the main thread.
 */
public class DataDownloader {

    public interface DownloadCallback {
        void onFailure();

        void onProgress(int progress);

        void onSuccess();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DataDownloader(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * tableNames is a comma-separated list, e.g. "T_BPARTNER,T_BPARTNER_CHARGEDOC".
     */
    public void download(String tableNames, DownloadCallback callback) {
        new Thread(() -> {
            boolean ok;
            SyncManager syncManager = new SyncManager(context);
            try {
                ok = syncManager.downloadTables(tableNames, AppDateConstants.timestampStart, System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            } finally {
                syncManager.close();
            }
            final boolean success = ok;
            mainHandler.post(() -> {
                if (success) {
                    callback.onProgress(100);
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
