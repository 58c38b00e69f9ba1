/*
 * Turns Android connectivity broadcasts into NetworkChangeListener calls carrying the active
 * network's type and its extra info with quotes removed. startListening registers the inner
 * receiver on the application context. Each CONNECTIVITY_ACTION broadcast then runs onReceive,
 * dispatchNetworkChange and notifyNetworkState, which queries ConnectivityManager at that moment
 * instead of reading the intent. stopListening unregisters only if registration happened. The
 * listener can be set or replaced at any time and is read on each broadcast.
 */
package com.sankuai.erp.retail.business.hardware.qrbalance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络监听<br/>
 */
public class NetworkHelper {
    /**
     * Robust hot-fix hook; when it supports a method, PatchProxy runs the patch instead of the
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private NetworkChangeListener listener;
    private Context appContext;
    private NetWorkChangeReceiver receiver;
    /**
     * Guards stopListening, because Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    private boolean registered;
    /**
     * Filled lazily by getConnectivityManager and reused on later broadcasts.
     */
    private ConnectivityManager connectivityManager;

    public NetworkHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "25d0466e10f45826c0b217b3681e71dd", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "25d0466e10f45826c0b217b3681e71dd", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Registration uses the application context, so it is not tied to the lifetime of the
        // component passed in; stopListening is still needed to end it.
        this.appContext = context.getApplicationContext();
        // One receiver for the helper's whole life, so unregisterReceiver receives the same object
        // that was registered.
        receiver = new NetWorkChangeReceiver();
    }

    private ConnectivityManager getConnectivityManager() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "13894b3123c82c3ce4400061da8db343", 4611686018427387904L, new Class[0], ConnectivityManager.class)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "13894b3123c82c3ce4400061da8db343", new Class[0], ConnectivityManager.class);
        }
        // If the service lookup yields null, the field stays null and the lookup is retried on the
        // next broadcast.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * 开启网络监听
     */
    public void startListening() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d8ba460ab06ab8fcb8a82366b57a576a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d8ba460ab06ab8fcb8a82366b57a576a", new Class[0], Void.TYPE);
        } else {
            registerNetworkReceiver();
        }
    }

    /**
     * 停止网络监听
     */
    public void stopListening() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9e2aed9556eaa8f1b69388d05e7bbe8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9e2aed9556eaa8f1b69388d05e7bbe8f", new Class[0], Void.TYPE);
            return;
        }
        if (registered) {
            // Reset so that a second stop does nothing and a later start can register again.
            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private void registerNetworkReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7d34fa6c64a805698462240393d83681", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7d34fa6c64a805698462240393d83681", new Class[0], Void.TYPE);
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Without a Handler argument, onReceive runs on the main thread. registered is set only
        // after registerReceiver returns.
        appContext.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * 设置网络监听回调
     * <p>
     * 只有监听后才会被回调
     */
    public void setListener(NetworkChangeListener listener) {
        // Plain field with no locking; it is read afresh on each broadcast.
        this.listener = listener;
    }

    public static void dispatchNetworkChange(NetworkHelper instance) {
        // instance must be non-null; the receiver always passes its enclosing helper.
        instance.notifyNetworkState();
    }

    private void notifyNetworkState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d314dda42af52e39f1e5e82c66ada20b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d314dda42af52e39f1e5e82c66ada20b", new Class[0], Void.TYPE);
            return;
        }
        // With no listener, the connectivity query is skipped entirely.
        if (listener == null) {
            return;
        }
        connectivityManager = getConnectivityManager();
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // When getActiveNetworkInfo returns null, meaning there is no active network, type
            // stays -1 and detail stays null, matching the listener contract.
            int type = -1;
            if (networkInfo != null) {
                type = networkInfo.getType();
            }
            String detail = null;
            if (networkInfo != null) {
                detail = cleanExtraInfo(networkInfo.getExtraInfo());
            }
            // Ethernet always reports null detail, whatever extra info the system supplies.
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                detail = null;
            }
            listener.onNetworkChanged(type, detail);
        } else {
            // A missing ConnectivityManager is reported the same way as no network.
            listener.onNetworkChanged(-1, null);
        }
    }

    private String cleanExtraInfo(String extraInfo) {
        if (PatchProxy.isSupport(new Object[]{extraInfo}, this, quickRedirect, false, "4372ae5de73814ff01f38c5daf2f1090", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{extraInfo}, this, quickRedirect, false, "4372ae5de73814ff01f38c5daf2f1090", new Class[]{String.class}, String.class);
        }
        // Null and empty values pass through unchanged; otherwise every double quote is removed,
        // so "abc" becomes abc.
        if (!TextUtils.isEmpty(extraInfo)) {
            extraInfo = extraInfo.replace("\"", "");
        }
        return extraInfo;
    }

    /**
     * 网络监听回调
     */
    public interface NetworkChangeListener {
        /**
         * 网络变化
         *
         * @param type      网络类型，无网络时为 -1
         * @param extraInfo 附加信息（已去除引号），以太网时为 null
         */
        void onNetworkChanged(int type, String extraInfo);
    }

    /**
     * 网络状态监听广播
     */
    public class NetWorkChangeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NetWorkChangeReceiver() {
            if (PatchProxy.isSupport(new Object[]{NetworkHelper.this}, this, changeQuickRedirect, false, "b5f6ddff0a11fafab4205fc5e6206e8f", 6917529027641081856L, new Class[]{NetworkHelper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NetworkHelper.this}, this, changeQuickRedirect, false, "b5f6ddff0a11fafab4205fc5e6206e8f", new Class[]{NetworkHelper.class}, Void.TYPE);
                return;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "da97c8bd40e4904f36087a6f9af71e8e", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "da97c8bd40e4904f36087a6f9af71e8e", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // Uses the enclosing helper's state; the intent's contents are ignored and the current
            // state is queried instead.
            dispatchNetworkChange(NetworkHelper.this);
        }
    }
}
