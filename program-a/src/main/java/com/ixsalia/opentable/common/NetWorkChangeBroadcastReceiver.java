/*
 * Turns system connectivity broadcasts into app-level ones: each time a broadcast arrives, it
 * checks whether a network is available and sends either a resume or a disconnection intent.
 */
package com.ixsalia.opentable.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.NetworkUtil;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    public static NetWorkChangeBroadcastReceiver sInstance;

    /**
     * Creates the receiver on the first call and returns the same object afterwards.
     */
    public static NetWorkChangeBroadcastReceiver getInstance() {
        if (sInstance == null) {
            sInstance = new NetWorkChangeBroadcastReceiver();
        }

        return sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Connectivity is checked through the application context rather than the context that
        // delivered the broadcast.
        if (NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            context.sendBroadcast(new Intent("pos_activity_network_resume"));
        } else {
            context.sendBroadcast(new Intent("pos_activity_network_disconnection"));
        }
    }
}
