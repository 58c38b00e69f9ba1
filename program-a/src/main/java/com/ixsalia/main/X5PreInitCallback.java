/*
 * Receives the X5 SDK pre-init results. Core init reports success to the callback unless the load
 * timed out, and records completion in preferences. View init stores whether X5 is in use and
 * saves that result. When X5 is not in use, it starts a download only if one is needed and none is
 * running.
 */
package com.ixsalia.main;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.log.AppLogger;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

final class X5PreInitCallback implements QbSdk.PreInitCallback {
    final X5LoadCallback callback;
    final Context context;

    X5PreInitCallback(X5LoadCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onCoreInitFinished() {
        // After a timeout the callback is skipped, but the preference is still set.
        if (!X5CoreLoader.timedOut && callback != null) {
            callback.loadSuccess();
        }

        AppLogger.INSTANCE.info("X5Util", "加载内核完成");
        RootApplication.getIxsaliaPreferenceManager().setCoreInitFinished(true);
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        X5CoreLoader.x5Ready = isX5;
        AppLogger.INSTANCE.info("X5Util", "加载内核是否成功:" + isX5);
        TrackLogger.INSTANCE.trackInfoLog("onViewInitFinished", isX5 + "");
        // A download starts only when X5 is not ready, the downloader reports one is needed and
        // none is already running.
        if (!X5CoreLoader.x5Ready && TbsDownloader.needDownload(context, false) && !TbsDownloader.isDownloading()) {
            X5CoreLoader.checkAndDownloadX5();
        }

        RootApplication.getIxsaliaPreferenceManager().setViewInitResult(isX5);
    }
}
