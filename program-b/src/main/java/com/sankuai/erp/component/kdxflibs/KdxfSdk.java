/*
 * Process-wide, lazily created holder for the application context, app id and debug flag. init
 * sets all three at once; until it runs, the getters return null, null and false.
 */
package com.sankuai.erp.component.kdxflibs;

import android.content.Context;

/**
 * 讯飞语音组件入口：保存应用 Context 与讯飞 appId，供语音合成使用
 */
public final class KdxfSdk {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile KdxfSdk instance;

    private Context context;
    private String appId;
    private boolean debug;

    private KdxfSdk() {
    }

    public static KdxfSdk getInstance() {
        if (instance == null) {
            synchronized (KdxfSdk.class) {
                if (instance == null) {
                    instance = new KdxfSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, so later users never hold an Activity.
     */
    public void init(Context context, String appId, boolean debug) {
        // A null context is stored as null instead of throwing.
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }
}
