// Stand-in for the web container's set-up: keeps the app context and the host's whitelist,
// environment, JS-bridge adapter and settings objects, and the app id added to the user agent.
package com.sankuai.meituan.android.knb;

import android.content.Context;

public final class KNBWebManager {
    private static Context context;
    private static Object whiteSet;
    private static Object environment;
    private static Object bridgeAdapter;
    private static Object setting;
    private static String appId;
    private static int flags;

    private KNBWebManager() {
    }

    public static void init(Context ctx, Object hostWhiteSet, Object hostEnvironment, Object hostBridgeAdapter,
            String hostAppId, int hostFlags, Object hostSetting) {
        context = ctx == null ? null : ctx.getApplicationContext();
        whiteSet = hostWhiteSet;
        environment = hostEnvironment;
        bridgeAdapter = hostBridgeAdapter;
        appId = hostAppId;
        flags = hostFlags;
        setting = hostSetting;
    }

    public static Context getContext() {
        return context;
    }

    public static Object getWhiteSet() {
        return whiteSet;
    }

    public static Object getEnvironment() {
        return environment;
    }

    public static Object getBridgeAdapter() {
        return bridgeAdapter;
    }

    public static Object getSetting() {
        return setting;
    }

    public static String getAppId() {
        return appId;
    }

    public static int getFlags() {
        return flags;
    }
}
