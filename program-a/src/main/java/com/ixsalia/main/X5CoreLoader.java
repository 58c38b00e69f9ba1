/*
 * Loads the X5 web core through QbSdk and reports the outcome to an X5LoadCallback. initX5Core
 * skips loading on one device model and otherwise hands work to VersionCheckCallback through an
 * async request. loadX5Core reports success at once when X5 or downloads are disabled, the context
 * repeats or there is no network; otherwise it starts a 10-second timeout and resets, configures
 * and initialises QbSdk. The timer, last context and flags are static and shared by every call.
 */
package com.ixsalia.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * x5内核加载工具类
 */
public class X5CoreLoader {
    /**
     * Pending timeout subscription; null when none is running.
     */
    private static Disposable disposable;
    private static Context mContext;
    /**
     * Package-private so other classes in the package can read or set them; cancelTimeout writes
     * timedOut.
     */
    static boolean x5Ready, timedOut;

    /**
     * False, so QbSdk may download on any network and the wifi check in checkAndDownloadX5 is
     * skipped.
     */
    private static boolean wifiOnly = false;

    /**
     * 取消计时
     */
    public static synchronized boolean cancelTimeout(boolean timedOut) {
        // Only the caller that disposes a live timer gets true; synchronization stops the timer
        // tick and another caller from both getting true.
        if (disposable == null || disposable.isDisposed()) {
            return false;
        } else {
            disposable.dispose();
            disposable = null;
            X5CoreLoader.timedOut = timedOut;
            return true;
        }
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else return false;
    }

    /**
     * 配置tbs
     */
    private static void configureTbs(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(!wifiOnly);
        //关闭自动创建x5 WebView
        QbSdk.disableAutoCreateX5Webview();
    }

    /**
     * 初始化内核
     */
    public static void initX5Core(final Context context, final X5LoadCallback callback) {
        // A null context throws, and the callback is never called.
        if (context!= null) {
            // On that model, auto creation of the X5 WebView is turned off and success is reported
            // without any request.
            if (Build.MODEL.equals("MuMu")){
                //模拟器不加载x5内核
                disableAutoWebview();
                if (callback != null){
                    callback.loadSuccess();
                }
                return;
            }
            HttpRequestHelper.INSTANCE.getAsync("https://cdn.example/x5-client.txt", new VersionCheckCallback(callback, context));
        } else {
            throw new NullPointerException("init fail");
        }
    }
    /**
     * 加载 X5 内核
     */
     static void loadX5Core(final Context context, final X5LoadCallback callback) {
        // Context repetition is judged by hashCode against the last stored one; the check is
        // skipped while none is stored.
        if (RootApplication.getIxsaliaPreferenceManager().isX5Disabled()
                || RootApplication.getIxsaliaPreferenceManager().isX5DownloadDisabled()
                || (mContext != null && mContext.hashCode() == context.hashCode())) {
            if (callback != null) {
                callback.loadSuccess();
            }
            return;
        }
        // Without network, success is still reported and mContext is not updated, so a later call
        // with the same context tries again.
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            if (callback != null) {
                callback.loadSuccess();
            }
            ToastUtils.INSTANCE.showStringRes(R.string.pos_um_save_no_network);
            return;
        }
        // Stored before loading starts, so a repeat call with the same context returns early even
        // while this load runs.
        mContext = context;
        if (callback != null) {
            callback.onDownloadProgress(0);
        }
        // 超时后按加载成功处理
        if (disposable != null) {
            disposable.dispose();
        }
        // The first tick comes after 10 s and cancelTimeout(true) disposes the timer, so success
        // fires at most once; a cancelTimeout(false) at 4 s means no tick.
        disposable = Observable.interval(10000L, TimeUnit.MILLISECONDS).subscribe((Consumer<Long>) aLong -> {
            if (cancelTimeout(true) && callback != null) {
                callback.loadSuccess();
            }
        });
        QbSdk.reset(mContext);
        configureTbs(context);
        QbSdk.setTbsListener(new X5DownloadListener(callback));
        QbSdk.initX5Environment(context, new X5PreInitCallback(callback, context));
    }

    public static boolean checkAndDownloadX5() {
        if (RootApplication.getIxsaliaPreferenceManager().isX5Disabled()) {
            return x5Ready;
        } else {
            // Starts only when the core is not ready and no download is running, using the context
            // from the last loadX5Core.
            if (!x5Ready && !TbsDownloader.isDownloading()) {
                QbSdk.reset(mContext);
                configureTbs(mContext);
                if (!wifiOnly || isWifiConnected(mContext)) {
                    TbsDownloader.startDownload(mContext);
                }
            }
            // Returns x5Ready as it stands, without waiting for the download.
            return x5Ready;
        }
    }

    static void disableAutoWebview() {
        QbSdk.disableAutoCreateX5Webview();
    }
}
