package com.ixsalia.print.type.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Changes a network printer's IP: once Wi-Fi is up, ChangeIpWorker prints the new address as raw
 * text to the printer's current address. The result code (0 success, 3 no Wi-Fi, 4 the job
 * failed) goes to the listener.
 */
public class ChangeIpController {

    public interface InitResultListener {
        void onInitResult(int code);
    }

    final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    final String printerIp;
    final String newIp;
    /** The Wi-Fi connection current when the change began, joined again by restoreWifi. */
    final WifiInfo savedWifi;
    InitResultCallback callback;

    public ChangeIpController(Context context, String printerIp, String newIp) {
        Context app = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        this.printerIp = printerIp;
        this.newIp = newIp;
        this.savedWifi = wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public void setInitResultListener(InitResultListener listener) {
        callback = listener == null ? null : new InitResultCallback(listener);
    }

    public void start() {
        new ChangeIpWorker(this, false).start();
    }

    void restoreWifi(WifiInfo wifi) {
        if (wifiManager != null && wifi != null && wifi.getNetworkId() != -1) {
            wifiManager.enableNetwork(wifi.getNetworkId(), true);
        }
    }

    /** Drops the listener, so a result arriving later reaches no one. */
    public void releaseTask() {
        callback = null;
    }

    static final class InitResultCallback {
        private final InitResultListener listener;

        InitResultCallback(InitResultListener listener) {
            this.listener = listener;
        }

        void onResult(int code) {
            listener.onInitResult(code);
        }
    }
}
