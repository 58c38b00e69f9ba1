// Stand-in for the maker's common utils ServiceForegroundHelper: starts a service, as a foreground
// service where background starts are not allowed (Android 8 and later), and lets such a service
// enter the foreground with a plain notification on its own channel.
package com.sankuai.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ServiceForegroundHelper {
    private static final int FOREGROUND_ID = 0x0F0B;
    private ServiceForegroundHelper() {
    }

    public static ComponentName startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return context.startService(intent);
            } catch (IllegalStateException backgroundNotAllowed) {
                return context.startForegroundService(intent);
            }
        }
        return context.startService(intent);
    }

    /** Puts a service started with startForegroundService into the foreground (Android 8 and later). */
    public static void startForeground(Service service) {
        if (service == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String channelId = service.getPackageName() + ".foreground";
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "service", NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new Notification.Builder(service, channelId)
                .setSmallIcon(service.getApplicationInfo().icon)
                .build();
        service.startForeground(FOREGROUND_ID, notification);
    }
}
