// Stand-in for the business-monitoring SDK: "normal" (expected) and "smell" (suspicious) events
// of a business, counted per business/tag and written to logcat; nothing is uploaded.
package com.meituan.android.common.sniffer;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Sniffer {
    private static final String TAG = "Sniffer";
    private static Context context;
    private static IEnvGetter envGetter;
    private static boolean debug;
    private static final Map<String, Integer> normalCounts = new HashMap<>();
    private static final Map<String, Integer> smellCounts = new HashMap<>();

    private Sniffer() {
    }

    public static void init(Context ctx, IEnvGetter getter) {
        context = ctx == null ? null : ctx.getApplicationContext();
        envGetter = getter;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void normal(String business, String tag, String extra) {
        count(normalCounts, business + "/" + tag);
        if (debug) {
            Log.d(TAG, "normal " + business + "/" + tag + " " + extra);
        }
    }

    public static void smell(String business, String tag, String extra, String message, String deviceInfo) {
        count(smellCounts, business + "/" + tag);
        String user = envGetter == null ? null : envGetter.getUserId();
        Log.w(TAG, "smell " + business + "/" + tag + " extra=" + extra + " message=" + message
                + " user=" + user + " device=" + deviceInfo);
    }

    public static int getNormalCount(String business, String tag) {
        return get(normalCounts, business + "/" + tag);
    }

    public static int getSmellCount(String business, String tag) {
        return get(smellCounts, business + "/" + tag);
    }

    private static void count(Map<String, Integer> counts, String key) {
        synchronized (counts) {
            Integer n = counts.get(key);
            counts.put(key, n == null ? 1 : n + 1);
        }
    }

    private static int get(Map<String, Integer> counts, String key) {
        synchronized (counts) {
            Integer n = counts.get(key);
            return n == null ? 0 : n;
        }
    }
}
