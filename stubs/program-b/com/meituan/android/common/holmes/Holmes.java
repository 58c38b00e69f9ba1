// Stand-in for the network-diagnosis SDK: keeps a bounded log of recent requests (method, URL,
// status, time taken) that its interceptors record; nothing is uploaded.
package com.meituan.android.common.holmes;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Holmes {
    private static final int MAX = 200;
    private static Context context;
    private static final LinkedList<String> records = new LinkedList<>();

    private Holmes() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void record(String method, String url, int code, long tookMs) {
        synchronized (records) {
            records.add(method + " " + url + " -> " + code + " (" + tookMs + " ms)");
            while (records.size() > MAX) {
                records.removeFirst();
            }
        }
    }

    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }
}
