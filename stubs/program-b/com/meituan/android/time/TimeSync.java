// Stand-in for the time SDK's TimeSync: watches the device clock and time zone and tells the
// ServerTime listeners when they change; sync() asks them to re-check.
package com.meituan.android.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class TimeSync {
    private static BroadcastReceiver receiver;

    private TimeSync() {
    }

    public static synchronized void init(Context context) {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ServerTime.getInstance().notifyChanged(!Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    /** Asks the listeners to check the time again (e.g. after the network came back). */
    public static void sync(Context context) {
        init(context);
        ServerTime.getInstance().notifyChanged(true);
    }
}
