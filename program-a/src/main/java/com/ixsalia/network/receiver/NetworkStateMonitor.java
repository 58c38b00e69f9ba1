package com.ixsalia.network.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.opentable.common.NetWorkChangeBroadcastReceiver;

/**
 * Watches the connection for the cash screen: registers the shared
 * {@link NetWorkChangeBroadcastReceiver} for connectivity changes, and also lets it check the
 * connection once every interval, so "pos_activity_network_resume" /
 * "pos_activity_network_disconnection" go out on each change and at every interval.
 */
public class NetworkStateMonitor {

    private static NetworkStateMonitor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private long interval;
    private boolean started;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            NetWorkChangeBroadcastReceiver.getInstance().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            handler.postDelayed(this, interval);
        }
    };

    private NetworkStateMonitor() {
    }

    public static synchronized NetworkStateMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkStateMonitor();
        }
        return instance;
    }

    /**
     * @param context  kept as the application context
     * @param interval time between two checks, in milliseconds
     */
    public void init(Context context, long interval) {
        this.context = context.getApplicationContext();
        this.interval = interval;
    }

    /** Registers the receiver and starts the checks; a second call only restarts the timer. */
    public void start() {
        if (!started) {
            context.registerReceiver(NetWorkChangeBroadcastReceiver.getInstance(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            started = true;
        }
        handler.removeCallbacks(checkTask);
        if (interval > 0) {
            handler.postDelayed(checkTask, interval);
        }
    }
}
