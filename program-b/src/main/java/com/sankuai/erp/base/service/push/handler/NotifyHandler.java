/*
 * Shows a system notification for a notify push message. The body JSON supplies an optional sound
 * name and a url, and the header title and content become the notification text. Tapping the
 * notification starts a service with the url through a PendingIntent. A static counter gives each
 * notification its own id, so new messages stack up instead of replacing earlier ones.
 */
package com.sankuai.erp.base.service.push.handler;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.push.handler.bean.NotifyMsg;
import com.sankuai.erp.base.service.push.handler.interfaces.PushMessageHandler;
import com.sankuai.erp.base.service.utils.JsonUtils;

/**
 * 通知类消息处理器
 */
public class NotifyHandler implements PushMessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    //通知消息标识id
    private static int notificationId;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "84a5af634753de1e952a6c16f6131cf3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "84a5af634753de1e952a6c16f6131cf3", new Class[0], Void.TYPE);
        } else {
            notificationId = -1112;
        }
    }

    public NotifyHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f639bdb9c9468f3b86226af849433b2f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f639bdb9c9468f3b86226af849433b2f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onMessage(String body, String title, String content) {
        if (PatchProxy.isSupport(new Object[]{body, title, content}, this, changeQuickRedirect, false, "2dc2ad9f2fddee61c77cc2409cd63833", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body, title, content}, this, changeQuickRedirect, false, "2dc2ad9f2fddee61c77cc2409cd63833", new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The body is JSON carrying sound and url. The sound value also serves as the channel id
        // below, with a default id when it is absent.
        NotifyMsg notifyMsgBean = JsonUtils.fromJson3(body, NotifyMsg.class);
        Uri sound = null;
        // Only "ding" selects the default notification sound. Any other
        // value leaves sound null.
        if (!TextUtils.isEmpty(notifyMsgBean.sound)) {
            String soundName = notifyMsgBean.sound;
            // 65535 means no match. Only an exact "ding", with a matching hash and equals, sets c
            // to 0.
            char c = 65535;
            switch (soundName.hashCode()) {
                case 3083518:
                    if (soundName.equals("ding")) {
                        c = 0;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    break;
            }
        }
        // The PendingIntent below starts a service with this action, and the url extra is what the
        // click handling reads back.
        Intent notifyIntent = new Intent("push.action.notification");
        notifyIntent.putExtra("url", notifyMsgBean.url);
        // The request code is this notification's id, so each notification keeps its own
        // PendingIntent and url.
        PendingIntent pi = PendingIntent.getService(AppUtils.getApplication(), notificationId - 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = notifyMsgBean.sound != null ? notifyMsgBean.sound : "default";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppUtils.getApplication(), channelId);
        // NotificationCompat.Builder setters return the same builder. builder and builder2 are
        // therefore one object, and later calls on builder still apply.
        NotificationCompat.Builder builder2 = builder.setContentTitle(title).setContentText(content).setSmallIcon(UiUtils.sSecondInt).setLargeIcon(BitmapFactory.decodeResource(AppUtils.getApplication().getResources(), UiUtils.sFirstInt)).setContentIntent(pi);
        // Auto-cancel removes the notification once it is tapped.
        builder2.setChannelId(channelId).setAutoCancel(true);
        // A sound is set only for "ding". Otherwise the notification carries no explicit sound on
        // devices that use builder sounds.
        if (sound != null) {
            builder.setSound(sound);
        }
        NotificationManager nManager = (NotificationManager) AppUtils.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O the channel decides sound and importance, and a null sound gives a
        // channel with no sound. The system keeps the settings of a channel that already exists,
        // so a later call with the same id does not change its sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "TODO", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes.Builder usage = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT);
            notificationChannel.setSound(sound, usage.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            nManager.createNotificationChannel(notificationChannel);
        }
        // The decrement happens after the PendingIntent is built, so the request code and the
        // notification id are the same value: the old counter minus one.
        int i = notificationId - 1;
        notificationId = i;
        nManager.notify(i, builder.build());
    }
}
