// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): starts
// the web core. The stand-in web views run on the system android.webkit core, so initialisation
// reports (on the main thread) a finished core that is not X5.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class QbSdk {

    private static final Map<String, Object> tbsSettings = new HashMap<>();
    private static boolean downloadWithoutWifi;
    private static boolean autoCreateX5Webview = true;
    private static TbsListener tbsListener;

    private QbSdk() {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        tbsSettings.putAll(settings);
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        downloadWithoutWifi = enabled;
    }

    public static void disableAutoCreateX5Webview() {
        autoCreateX5Webview = false;
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    /** Forgets the settings and listener of an earlier start. */
    public static void reset(Context context) {
        tbsSettings.clear();
        tbsListener = null;
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
