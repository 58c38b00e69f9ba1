// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served by any registry): a plain
// stand-in that sends nothing anywhere; events are kept in memory until flush and written to the
// Android log.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private final List<String> pending = new ArrayList<>();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.d(TAG, "init " + context.getClass().getSimpleName());
    }

    public synchronized void track(Context context, String eventName) {
        pending.add(eventName);
    }

    public synchronized void track(Context context, String eventName, Map<String, ?> properties) {
        pending.add(eventName + " " + properties);
    }

    /** Writes the pending events to the log and forgets them. */
    public synchronized void flush(Context context) {
        for (String event : pending) {
            Log.d(TAG, "event " + event);
        }
        pending.clear();
    }
}
