/*
 * Shows one status-bar notification for each pushed message. It uses the small icon and sound
 * cache from the push config, and tapping the notification starts a service intent that carries
 * the message URL. The sound name also serves as the notification channel id, and on Android O and
 * later that channel is registered before each notify. Ids come from a static counter that counts
 * down, so each call within a process gets a new id.
 */
package com.sankuai.erp.xpush.notification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.DPPush;
import com.sankuai.erp.xpush.XPushManager;
import com.sankuai.erp.xpush.util.AppUtils;

/**
 * <p>
 * 通知栏助手
 */

public final class NotificationHelper {
    /**
     * The counter is decremented before each notify, so the first notification uses -1113, the
     * next -1114, and so on.
     */
    private static int notificationId = -1112;

    @SuppressLint("NewApi")
    public static void show(NotificationData data) {
        showNotification(data.title, data.content, data.sound, data.url);
    }

    @SuppressLint("NewApi")
    private static void showNotification(String title, String summary, String channelName, String wapUrl) {

        NotificationConfig notificationConfig = XPushManager.getInstance().getConfig().getNotificationConfig();
        Uri soundUri = null;

        if(!TextUtils.isEmpty(channelName)) {
            SoundCache soundCache = notificationConfig.getSoundCache();
            soundUri = soundCache.getSoundUri(channelName);
            // A sound that is not yet cached is requested from the cache, and this notification
            // goes out without a custom sound.
            if (soundUri == null) {
                soundCache.loadSound(channelName);
            }
        }

        Intent intent = new Intent("push.action.notification");
        intent.putExtra("url", wapUrl);
        // The request code equals this notification's id, so each notification keeps its own
        // PendingIntent and "url" extra.
        PendingIntent localPendingIntent = PendingIntent.getService(AppUtils.getApplication(), notificationId - 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(AppUtils.getApplication(),channelName);
        int smallIcon = notificationConfig.getIcon();
        mBuilder.setContentTitle(title)
                .setContentText(summary)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), DPPush.getNotificationLargeIcon()))
                .setContentIntent(localPendingIntent)
                .setChannelId(channelName)
                .setAutoCancel(true);
        if (soundUri != null) {
            mBuilder.setSound(soundUri);
        }

        NotificationManager notificationManager = (NotificationManager) AppUtils.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String packageStr = AppUtils.getApplication().getPackageName();

            // The channel uses the package name as its visible name and high importance. Android
            // keeps the settings of a channel id that already exists, so the sound set here takes
            // effect only the first time that id is registered.
            NotificationChannel mChannel = new NotificationChannel(channelName, packageStr, NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder();
            audioAttributes.setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT);
            audioAttributes.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
            mChannel.setSound(soundUri, audioAttributes.build());
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(--notificationId, mBuilder.build());
    }
}
