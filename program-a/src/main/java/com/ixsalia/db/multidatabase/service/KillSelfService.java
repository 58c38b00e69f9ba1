/*
 * Service that waits a given time, then relaunches an app. Each start command reads a delay
 * (default 2000 ms) and a package name from the intent and posts a RelaunchTask on the service's
 * handler.
 */
package com.ixsalia.db.multidatabase.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    /**
     * Created with the no-argument constructor, so tasks run on the thread that constructs the
     * service.
     */
    private Handler handler = new Handler();
    // 默认2秒后重启
    private static long delayMillis= 2000 ;
    String packageName;
    @Override
    public int onStartCommand(Intent intent, int flags,  int startId) {
        // The value is static and is overwritten on every start. A missing "Delayed" extra falls
        // back to 2000 ms.
        delayMillis = intent.getLongExtra("Delayed", 2000);
        packageName = intent.getStringExtra("PackageName");
        // Each start queues its own task. None are removed, so several starts give several
        // relaunches.
        handler.postDelayed(new RelaunchTask(this) , delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
