// Stand-in for the push SDK's entry point. The push server and its long connection can't be had:
// this plain stand-in gives the device a token of its own (kept in SharedPreferences) and, when
// started, announces it with the "com.dianping.dpmtpush.RECEIVE_TOKEN" broadcast to the app's package.
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class DPPush {
    public static final String ACTION_RECEIVE_TOKEN = "com.dianping.dpmtpush.RECEIVE_TOKEN";
    public static final String ACTION_RECEIVE_PASS_THROUGH_MESSAGE = "com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE";
    private static final String PREFS = "dppush";

    /** The package the push broadcasts go to. */
    public static String packageName;
    private static PushConfig config;
    private static String source;

    private DPPush() {
    }

    public static void init(Context context, PushConfig pushConfig, String src) {
        config = pushConfig;
        source = src;
        if (packageName == null && context != null) {
            packageName = context.getPackageName();
        }
    }

    public static PushConfig getConfig() {
        return config;
    }

    public static String getSource() {
        return source;
    }

    public static void start(Context context) {
        if (context == null || (config != null && !config.isEnabled())) {
            return;
        }
        String token = getToken(context);
        Intent intent = new Intent(ACTION_RECEIVE_TOKEN);
        intent.putExtra("token", token);
        String target = !TextUtils.isEmpty(PushSettings.appPackageName) ? PushSettings.appPackageName : packageName;
        if (!TextUtils.isEmpty(target)) {
            intent.setPackage(target);
        }
        context.sendBroadcast(intent);
    }

    public static synchronized String getToken(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    public static int getNotificationLargeIcon() {
        return config == null ? 0 : config.getNotificationLargeIcon();
    }
}
