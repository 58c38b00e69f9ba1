/*
 * Listens to X5 core download and install events. A finished download with a result other than 100
 * starts the check-and-download again, and install completion marks the core ready. Progress is
 * passed to the callback and logged.
 */
package com.ixsalia.main;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.log.AppLogger;
import com.tencent.smtt.sdk.TbsListener;

final class X5DownloadListener implements TbsListener {
    final X5LoadCallback callback;

    X5DownloadListener(X5LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadFinish(final int resultCode) {
        if (resultCode != 100) {
            X5CoreLoader.checkAndDownloadX5();
        }
        AppLogger.INSTANCE.logObject("X5Util", "load"+resultCode);
    }

    @Override
    public void onInstallFinish(int resultCode) {
        // The core is marked ready whatever resultCode reports.
        X5CoreLoader.x5Ready = true;
        AppLogger.INSTANCE.logObject("X5Util", "finish"+resultCode);
        TrackLogger.INSTANCE.trackInfoLog("onInstallFinish", resultCode + "");
    }

    @Override
    public void onDownloadProgress(final int progress) {
        // Progress is dropped only when cancelTimeout(false) returns false and the load has
        // already timed out.
        if (!X5CoreLoader.cancelTimeout(false) && X5CoreLoader.timedOut) {
            return;
        }

        if (callback != null) {
            callback.onDownloadProgress(progress);
        }
        AppLogger.INSTANCE.logObject("X5Util", "progress"+progress);
        TrackLogger.INSTANCE.trackInfoLog("onDownloadProgress", progress + "");
    }
}
