/*
 * Exercises the signed-in program's background paths under Robolectric: the update check,
 * pass-through push messages delivered as broadcasts, the sync service's alarm and the developer
 * options screen. It also covers a vendor push detail page in a separate test. The first test runs
 * against a local BackendServer and steps through these in order, sharing the application's shadow
 * queues of notifications, started services and alarms. The second test uses a plain Application,
 * so it needs neither sign-in nor a back end, and it checks only the activity the detail page
 * starts.
 */
package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.idle;
import static com.sankuai.erp.start.SignedInShop.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import backend.BackendServer;
import com.sankuai.erp.start.SignedInShop;
import com.google.gson.JsonObject;
import com.dianping.base.push.pushservice.HWPushDetailActivity;
import com.sankuai.erp.base.service.developer.activity.DeveloperActivity;
import com.sankuai.erp.base.service.update.AppUpdater;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncService;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

/** Signed in: the update check finds the program up to date; what reaches the program through its manifest (a pushed message, the sync alarm); the developer options. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServicesTest {
    @Test
    public void aPushedNoticeIsShownAndTheSyncAlarmRestartsTheSyncService() throws Exception {
        try (BackendServer backend = BackendServer.start()) {
            signIn(backend);
            Application app = RuntimeEnvironment.getApplication();
            // The stored version is the program's own: up to date.
            List<Boolean> newer = new java.util.ArrayList<>();
            // checkVersion answers through the callback, which adds to this list; exactly one
            // false must arrive, meaning no newer version.
            AppUpdater.getInstance().checkVersion(newer::add);
            idle(500);
            SignedInShop.waitFor(() -> !newer.isEmpty());
            assertEquals(List.of(false), newer);

            // The push channel's pass-through broadcast, as the push service sends it.
            JsonObject header = new JsonObject();
            // The message nests JSON as strings: header and body go in content, content is
            // serialized into extra's data, and extra goes in raw, which travels as the message
            // extra.
            header.addProperty("type", "NOTIFY");
            header.addProperty("title", "新订单");
            header.addProperty("content", "外卖订单 1 笔待接单");
            JsonObject content = new JsonObject();
            content.addProperty("body", "{\"sound\":\"ding\",\"url\":\"\"}");
            content.add("header", header);
            JsonObject extra = new JsonObject();
            extra.addProperty("businessType", "15");
            extra.addProperty("msgPushType", 1);
            // A fresh unique id each run.
            extra.addProperty("uniqueId", "push-" + System.nanoTime());
            extra.addProperty("data", content.toString());
            JsonObject raw = new JsonObject();
            raw.addProperty("title", "新订单");
            raw.add("extra", extra);
            // Limited to the program's package, so only its receivers get the broadcast.
            app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName())
                    .putExtra("message", raw.toString()));
            // A message without an id is handled too.
            extra.remove("uniqueId");
            // A different text lets the second notice be told apart from the first.
            header.addProperty("content", "外卖订单 2 笔待接单");
            content.add("header", header);
            // data holds a string snapshot of content, so it is serialized again to carry the
            // changed header.
            extra.addProperty("data", content.toString());
            raw.add("extra", extra);
            app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE").setPackage(app.getPackageName())
                    .putExtra("message", raw.toString()));
            idle(1000);
            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            // Compared as sets: both notices are shown, in any order.
            assertEquals(Set.of("外卖订单 1 笔待接单", "外卖订单 2 笔待接单"),
                    shown.stream().map(n -> shadowOf(n).getContentText().toString()).collect(Collectors.toSet()));

            // The sync service's 30-minute alarm reaches its receiver, which starts the service again.
            // The program started the sync service; the device runs it, and it sets its alarm.
            ShadowApplication application = shadowOf(app);
            // Drains every started service and builds only the sync service; emptying the queue
            // also means the next started service read below comes from the alarm.
            for (Intent service = application.getNextStartedService(); service != null; service = application.getNextStartedService()) {
                if (service.getComponent() != null && BusinessSyncService.class.getName().equals(service.getComponent().getClassName())) {
                    // Runs create, then onStartCommand with flags 0 and start id 1, as the device
                    // would.
                    Robolectric.buildService(BusinessSyncService.class, service).create().startCommand(0, 1);
                }
            }
            idle(500);
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            // The alarm the service set is taken, and its pending intent is fired by hand instead
            // of waiting 30 minutes.
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            assertNotNull(alarm);
            alarm.operation.send();
            idle(500);
            Intent started = application.getNextStartedService();
            // The alarm's receiver must have started the sync service again.
            assertEquals(BusinessSyncService.class.getName(), started.getComponent().getClassName());

            // The developer options list their entries.
            Activity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().visible().get();
            idle(500);
            SignedInShop.screenshot(developer.getWindow().getDecorView(), "developer");
            List<String> options = SignedInShop.texts(developer.getWindow().getDecorView());
            assertTrue(options.toString(), options.contains("后台环境") && options.contains("测试热修复"));
        }
    }

    /** A notice of the vendor push channel tapped (the program's own start is not needed): its page opens with the notice's data and no action, and opens the notice's link. */
    @Test
    @Config(application = Application.class)
    public void aTappedVendorPushNoticeOpensItsLink() {
        // The notice's detail JSON, with the link to open and its ids, travels as a query
        // parameter of the data URI.
        String detail = "{\"url\":\"dpmtpush://orders\",\"groupid\":\"g1\",\"pushmsgid\":\"m1\"}";
        Uri data = new Uri.Builder().scheme("dpmtpush").appendPath("push").appendQueryParameter("detail", detail).build();
        Activity page = Robolectric.buildActivity(HWPushDetailActivity.class, new Intent().setData(data)).setup().get();
        // The page must start an activity whose data is the detail's url.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Uri.parse("dpmtpush://orders"), opened.getData());
    }
}
