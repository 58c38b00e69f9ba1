/*
 * A started service that drives a periodic background sync. Each start command puts the service in
 * the foreground on Android O and later. It then launches a worker thread that waits a second and,
 * when the user is logged in, runs a sync plus a one-time initial sync gated by the static
 * syncPending flag. Finally it schedules a 30-minute alarm. SyncAlarmReceiver answers that alarm
 * by starting the service again, so the cycle repeats until onDestroy cancels the pending alarm.
 */
package com.sankuai.erp.retail.business.data.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.common.utils.ServiceForegroundHelper;

public final class BusinessSyncService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process-wide flag that is true after class initialization; the worker reads and clears it
     * while holding the BusinessSyncService.class lock.
     */
    private static boolean syncPending;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only works through start commands.
        return null;
    }

    static {
        // If the static initializer is dispatched, syncPending keeps Java's default false, so the
        // worker skips initialSync unless setSyncPending(true) is called.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5cab634449b265a396fd67d8a7509dfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5cab634449b265a396fd67d8a7509dfc", new Class[0], Void.TYPE);
        } else {
            syncPending = true;
        }
    }

    public static boolean getSyncPending() {
        return syncPending;
    }

    public static boolean setSyncPending(boolean pending) {
        syncPending = pending;
        // Returns the value it just stored.
        return pending;
    }

    public BusinessSyncService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f874dfd2ff457ff72758431ceaeb62b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f874dfd2ff457ff72758431ceaeb62b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b2518930471dfc871576de41a6d7cdc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b2518930471dfc871576de41a6d7cdc", new Class[0], Void.TYPE);
            // Returning here keeps the patched path from also running super.onCreate and the log.
            return;
        }
        super.onCreate();
        Logger.logVerbose("sync service onCreate() executed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "cd111e9b84592b432d3bf18f5cee17f1", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            // The patch result comes back boxed and is unboxed as the start mode.
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "cd111e9b84592b432d3bf18f5cee17f1", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The service enters the foreground before the worker starts, and only on API 26 and
        // above, where background service limits apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceForegroundHelper.startForeground(this);
        }
        Logger.logVerbose("sync service onStartCommand() executed");
        // Work runs off the main thread so onStartCommand returns at once; every start command
        // spawns a new thread, so syncs from starts that come close together may overlap.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4630b9ce8e084a1cb702d1b83d1fabca", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4630b9ce8e084a1cb702d1b83d1fabca", new Class[0], Void.TYPE);
                    return;
                }
                try {
                    // One-second delay before the login check; an interrupt only prints the trace,
                    // and the sync goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.logVerbose("sync service api sync start");
                // Both a token and a logged-in state are required; otherwise the thread only logs,
                // while the alarm below is still set.
                if (PassportManager.hasToken() && PassportManager.isLoggedIn()) {
                    // The regular sync runs on every start that passes the login check, before the
                    // initial sync.
                    BusinessSyncManager.getInstance().sync();
                    // the initial sync runs only once per process
                    synchronized (BusinessSyncService.class) {
                        // The check and the clear share one lock, so two workers cannot both see
                        // true. The flag is cleared only after initialSync returns, so if
                        // initialSync throws, the flag stays true and a later start tries again.
                        if (BusinessSyncService.getSyncPending()) {
                            BusinessSyncManager.getInstance().initialSync();
                            BusinessSyncService.setSyncPending(false);
                        }
                    }
                }
                Logger.logVerbose("sync service api sync end");
            }
        }).start();
        // The alarm is scheduled on every start whatever the worker does, so the cycle continues
        // even when logged out.
        registerAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerAlarm() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2786b598ba9101c5411c675017dd1a60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Logger.logVerbose("sync service registerAlarm");
            // ELAPSED_REALTIME counts time since boot, including sleep, so clock changes do not
            // move the restart; a null AlarmManager means no alarm is set.
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP wakes the device when the alarm fires. FLAG_CANCEL_CURRENT
            // cancels any earlier PendingIntent with the same request code and intent and makes a
            // new one.
            if (alarmManager != null) {
                // restart the sync in 30 minutes
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1800000L, PendingIntent.getBroadcast(this, 0, new Intent(this, SyncAlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT));
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2786b598ba9101c5411c675017dd1a60", new Class[0], Void.TYPE);
        }
    }

    private void unRegisterAlarm() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fce620cbc083a2088b48a54011d7a330", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Logger.logVerbose("sync service unRegisterAlarm");
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancel matches only a PendingIntent equal to the one registerAlarm built, with
                // the same request code 0 and the same receiver intent; FLAG_NO_CREATE looks it up
                // without creating a new one.
                alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, SyncAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE));
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fce620cbc083a2088b48a54011d7a330", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24fa0a1a45f51f20c554ff14f01495aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onDestroy();
            // Cancelling here stops the pending alarm from restarting the service after it is
            // destroyed.
            unRegisterAlarm();
            Logger.logVerbose("sync service onDestroy() executed");
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24fa0a1a45f51f20c554ff14f01495aa", new Class[0], Void.TYPE);
    }

    /**
     * Static nested class, so the system can instantiate it without an enclosing service when the
     * alarm broadcast arrives.
     */
    public static class SyncAlarmReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SyncAlarmReceiver() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb6e6296ed0e6fd988abcba2a716ca4f", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb6e6296ed0e6fd988abcba2a716ca4f", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "8ad39b36f27004f9b74b630ac211594f", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "8ad39b36f27004f9b74b630ac211594f", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else {
                // Asks AppUtils to start the service again; each start that reaches onStartCommand
                // syncs and sets the next alarm.
                AppUtils.startForegroundService(BusinessSyncService.class);
            }
        }
    }
}
