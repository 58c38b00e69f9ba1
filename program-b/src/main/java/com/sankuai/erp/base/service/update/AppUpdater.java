/*
 * Checks a remote update service for a newer app version, caches the answer, and drives the
 * download and install with a status-bar notification. One instance is built when the class loads.
 * It holds the application context, the library UpdateManager, the last VersionInfo and a weak
 * link to a progress listener, and every write to the cached version happens under the shared
 * lock. checkDaily and checkUpdate fetch through ForceUpdateCallback into handleVersionInfo, which
 * opens the update screen. checkVersion answers from the cache or fetches through
 * CallbackVersionListener and NotifyCallbackTask. startUpdate downloads only when a cached
 * VersionInfo already reports an update, so a check has to run first.
 */
package com.sankuai.erp.base.service.update;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DeviceInfo;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AppUpdater {
    /**
     * Passed to every PatchProxy check in this class and its helper classes.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shared monitor for writes to versionInfo and for the listener swap and download start in
     * startUpdate.
     */
    private static Object lock;
    @SuppressLint("StaticFieldLeak")
    private static AppUpdater instance;

    static {
        // Every method starts with this check: when PatchProxy reports support, the call goes to
        // accessDispatch and the rest of the body is skipped. Here that means lock and instance
        // are created only on the other branch.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "fcd024401411acbb574609b9204e7f7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "fcd024401411acbb574609b9204e7f7d", new Class[0], Void.TYPE);
        } else {
            lock = new Object();
            instance = new AppUpdater();
        }
    }

    private Context context;
    private com.meituan.android.uptodate.UpdateManager updateManager;
    private VersionInfo versionInfo;
    /**
     * Weak, so the caller's listener can be collected while a download is still running. It starts
     * out holding null, so get() returns null until startUpdate sets a listener.
     */
    private WeakReference<ProgressListener> progressListenerRef;
    private SimpleDateFormat dateFormat;
    /**
     * The "Updater" preferences file holds only the forceUpdate flag, which handleVersionInfo
     * writes and isForceUpdate reads.
     */
    private SharedPreferences preferences;

    public AppUpdater() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "22205f86070cf5608d839d4c6fe3c92b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "22205f86070cf5608d839d4c6fe3c92b", new Class[0], Void.TYPE);
            return;
        }
        // 使用 APPlication 的 context 作为上下文。
        this.context = AppUtils.getApplication();
        this.updateManager = com.meituan.android.uptodate.UpdateManager.getInstance(this.context);
        this.versionInfo = null;
        this.progressListenerRef = new WeakReference<>(null);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        this.preferences = this.context.getSharedPreferences("Updater", Context.MODE_PRIVATE);
    }

    /**
     * Static accessors that NotificationProgressListener uses to reach the outer instance's
     * fields.
     */
    public static Context getContext(AppUpdater object) {
        return object.context;
    }

    public static com.meituan.android.uptodate.UpdateManager getUpdateManager(AppUpdater object) {
        return object.updateManager;
    }

    public static WeakReference getProgressListenerRef(AppUpdater object) {
        return object.progressListenerRef;
    }

    public static AppUpdater getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "cdd191341b2af3c67c3306f5bcdba236", 4611686018427387904L, new Class[0], AppUpdater.class)) {
            return (AppUpdater) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "cdd191341b2af3c67c3306f5bcdba236", new Class[0], AppUpdater.class);
        }
        return instance;
    }

    public void checkDaily() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "02843cfeec240ff2e3c64a334d2765e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "02843cfeec240ff2e3c64a334d2765e5", new Class[0], Void.TYPE);
            return;
        }

        // The last-check date is kept in a separate "update" preferences file, as a "yyyy-MM-dd"
        // string.
        SharedPreferences preferences = context.getSharedPreferences("update", Context.MODE_PRIVATE);
        String lastCheckDateStr = preferences.getString("lastCheckDate", "");

        Calendar today = Calendar.getInstance();
        Calendar lastCheckDate = Calendar.getInstance();
        if (TextUtils.isEmpty(lastCheckDateStr)) {
            // 使用 2 天前的日期替换掉
            lastCheckDate.add(Calendar.DAY_OF_MONTH, -2);
        } else {
            // A parsed date is midnight of the stored day. If parsing fails, lastCheckDate is set
            // two days back, the same as with no stored date.
            try {
                lastCheckDate.setTime(dateFormat.parse(lastCheckDateStr));
            } catch (ParseException e) {
                e.printStackTrace();
                lastCheckDate.add(Calendar.DAY_OF_MONTH, -2);
            }
        }
        // A stored day is parsed as midnight and compared with the current time. Checking at 08:00
        // on the next day gives 32 hours, so the check runs at any time on a later calendar day
        // but not again on the same day. A forced update from an earlier check makes every call
        // run the check.
        if (AppUpdater.getInstance().isForceUpdate() || (today.getTimeInMillis() - lastCheckDate.getTimeInMillis() >= 86400000L)) {
            // Today's date is saved before the request is sent, so the day counts as checked even
            // if the request never answers.
            preferences.edit().putString("lastCheckDate", dateFormat.format(today.getTime())).apply();
            // Passing true makes handleVersionInfo skip the "already the newest" toast on these
            // automatic checks.
            checkUpdate(true);
        }
    }

    public void checkUpdate(boolean forceUpdate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "95c061c5f54b0f9605dcb1a5159de747", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "95c061c5f54b0f9605dcb1a5159de747", new Class[]{boolean.class}, void.class);
            return;
        }
        // The version request is asynchronous; the result comes back through
        // ForceUpdateCallback.onVersionChecked, which calls handleVersionInfo with the same flag.
        requestVersionInfo(new ForceUpdateCallback(this, forceUpdate));
    }

    public final void handleVersionInfo(boolean forceUpdate, VersionInfo versionInfo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0), versionInfo}, this, quickRedirect, false, "43b3644051ed6b0173f40435bdff59dd", 4611686018427387904L, new Class[]{boolean.class, VersionInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0), versionInfo}, this, quickRedirect, false, "43b3644051ed6b0173f40435bdff59dd", new Class[]{boolean.class, VersionInfo.class}, void.class);
            return;
        }

        synchronized (lock) {
            // The result is cached even when it is null or reports no update, so later
            // checkVersion calls answer from it.
            this.versionInfo = versionInfo;
        }

        if (versionInfo != null && versionInfo.isUpdated) {
            // Only forceupdate == 1 counts as forced. The flag is rewritten only when an update is
            // reported, so otherwise isForceUpdate keeps the last reported value.
            final boolean doForceUpdate = versionInfo.forceupdate == 1;
            preferences.edit().putBoolean("forceUpdate", doForceUpdate).apply();
            // Opens the update route with the application context, carrying the forced flag and
            // change log and skipping the router's interceptors.
            RouterFacade.buildRouter("/retail/update", this.context)
                .with("forceUpdate", Boolean.valueOf(doForceUpdate))
                .with("changeLog", versionInfo.changeLog)
                .skipInterceptors().go(this.context);
        } else if (!forceUpdate) {
            // Reached only for a manual check (forceUpdate false) that found no update or got a
            // null result.
            UiUtils.showFormattedToast(R.string.service_update_already_new, new Object[0]);
        }
    }

    public interface UpdateCallback {

        void onCheckResult(boolean hasNewVersion);
    }

    public void checkVersion(UpdateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, "51d19b04fcfd3cd0a20997ddd52199f0", 4611686018427387904L, new Class[]{UpdateCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, "51d19b04fcfd3cd0a20997ddd52199f0", new Class[]{UpdateCallback.class}, void.class);
            return;
        }
        // A null callback ends the call without sending any request.
        if (callback == null) {
            return;
        }

        // 有缓存直接通过缓存返回。
        VersionInfo cached = this.versionInfo;
        // With a cache, the callback runs at once on the caller's thread. Otherwise it runs later,
        // on the UI thread, after the request finishes.
        if (cached != null) {
            callback.onCheckResult(cached.isUpdated);
        } else {
            requestVersionInfo(new CallbackVersionListener(this, callback));
        }
    }

    public final void cacheVersionAndNotify(UpdateCallback callback, VersionInfo versionInfo) {
        if (PatchProxy.isSupport(new Object[]{callback, versionInfo}, this, quickRedirect, false, "f829206b4513e9451939cdfd1faac198", 4611686018427387904L, new Class[]{UpdateCallback.class, VersionInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback, versionInfo}, this, quickRedirect, false, "f829206b4513e9451939cdfd1faac198", new Class[]{UpdateCallback.class, VersionInfo.class}, void.class);
            return;
        }
        synchronized (lock) {
            this.versionInfo = versionInfo;
        }
        // The callback is posted rather than called here, so it runs on the UI thread. It reads
        // versionInfo when the task runs, not the value stored on the line above.
        AppUtils.postToUiThread(new NotifyCallbackTask(this, callback));
    }

    public final void notifyUpdateStatus(UpdateCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, quickRedirect, false, "51a17b75663abf7e81c0b977fa036c9c", 4611686018427387904L, new Class[]{UpdateCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, quickRedirect, false, "51a17b75663abf7e81c0b977fa036c9c", new Class[]{UpdateCallback.class}, void.class);
            return;
        }
        // A missing version is reported as "no new version".
        if (this.versionInfo != null) {
            callback.onCheckResult(this.versionInfo.isUpdated);
        } else {
            callback.onCheckResult(false);
        }
    }

    public boolean isForceUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "82f9ae4d3bbbfd675851e6ee01c47af7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "82f9ae4d3bbbfd675851e6ee01c47af7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Defaults to false until some check has reported an update.
        return this.preferences.getBoolean("forceUpdate", false);
    }

    /**
     * 请求 VersionInfo。
     *
     * @param listener 监听器
     */
    private void requestVersionInfo(com.meituan.android.uptodate.interfac.VersionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "bf900d4aa39d882addc9b1a287aed40c", 4611686018427387904L, new Class[]{com.meituan.android.uptodate.interfac.VersionListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "bf900d4aa39d882addc9b1a287aed40c", new Class[]{com.meituan.android.uptodate.interfac.VersionListener.class}, void.class);
            return;
        }
        // 租户编号
        long tenantNum = NumberUtils.parseLongOrDefault(PassportManager.getTicket(), 0L);
        // 门店 ID
        String poiId = PassportManager.getUserName();
        // CityId
        long cityId = LocateServiceHolder.getLocateService().getCityId();
        // sn号
        String sn = DeviceInfo.getSerial();
        // 设备型号
        String deviceModel = TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL;

        // Extra request parameters. The tenant number goes both here as text and below as a long.
        Map<String, String> extra = new HashMap<>();
        extra.put("tenant_num", String.valueOf(tenantNum));
        extra.put("poi_id", poiId);
        extra.put("sn", sn);
        extra.put("uuid", com.sankuai.erp.base.service.DeviceInfo.userId);
        extra.put("device_model", deviceModel);
        // App version code, platform name, a fixed channel string, tenant number and city ID go as
        // separate arguments, and the listener receives the result.
        this.updateManager.checkVersion(com.sankuai.erp.base.service.DeviceInfo.versionCode, com.sankuai.erp.base.service.DeviceInfo.platformName, "erp_retail_pos_lqk",
            tenantNum, cityId, false, extra, listener);
    }

    private class NotificationProgressListener implements com.meituan.android.uptodate.interfac.DownloadListener {

        public int notificationId;
        public boolean forceUpdate;
        public boolean installOnComplete;
        public NotificationManager notificationManager;
        public NotificationCompat.Builder builder;

        public NotificationProgressListener() {
            if (PatchProxy.isSupport(new Object[]{AppUpdater.this}, this, quickRedirect, false, "a5a28af148a2a9eb577871894e46d79c", 6917529027641081856L, new Class[]{AppUpdater.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AppUpdater.this}, this, quickRedirect, false, "a5a28af148a2a9eb577871894e46d79c", new Class[]{AppUpdater.class}, Void.TYPE);
                return;
            }
            // The current time in milliseconds, truncated to int, gives each listener its own
            // notification ID.
            this.notificationId = (int) System.currentTimeMillis();
            this.forceUpdate = false;
            this.installOnComplete = false;
            this.notificationManager = (NotificationManager) AppUtils.getSystemService(Context.NOTIFICATION_SERVICE);

            // 处理 Android O 以上的细节。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("erp_retail_posupdate",
                    getContext(AppUpdater.this).getString(R.string.service_update_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
                this.notificationManager.createNotificationChannel(channel);
            }

            this.builder = new NotificationCompat.Builder(getContext(AppUpdater.this), "erp_retail_posupdate");
            // The large and small icons come from the UiUtils fields sFirstInt and sSecondInt.
            this.builder.setLargeIcon(BitmapFactory.decodeResource(AppUtils.getResources(), UiUtils.sFirstInt))
                .setSmallIcon(UiUtils.sSecondInt);
        }


        @Override
        public void onStatusChanged(int status, VersionInfo versionInfo) {
            if (PatchProxy.isSupport(new Object[]{new Integer(status), versionInfo}, this, quickRedirect, false, "b142b906bea61e02feb28fe8dd8f1513", 4611686018427387904L, new Class[]{Integer.TYPE, VersionInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(status), versionInfo}, this, quickRedirect, false, "b142b906bea61e02feb28fe8dd8f1513", new Class[]{Integer.TYPE, VersionInfo.class}, Void.TYPE);
                return;
            }

            // Each listed status code triggers its own action, and any other code is ignored.
            switch (status) {
                case 2: {
                    // Installs straight away and then reports 100 to the progress listener.
                    getUpdateManager(AppUpdater.this).install(getContext(AppUpdater.this));
                    notifyComplete();
                }
                break;

                case 3: {
                    // forceUpdate and installOnComplete keep their constructor values (both
                    // false), since nothing in the shown code changes them.
                    getUpdateManager(AppUpdater.this).startDownload(forceUpdate, com.sankuai.erp.base.service.DeviceInfo.userId, installOnComplete);
                }
                break;

                case 4: {
                    UiUtils.showToastLong("下载中...");
                    this.builder.setContentTitle("更新")
                        .setContentText("正在下载");
                    // Notifications reuse notificationId, so each one replaces the earlier one.
                    this.notificationManager.notify(notificationId, this.builder.build());
                }
                break;

                case 5: {
                    this.builder.setContentText("下载完成")
                        .setProgress(0, 0, false);
                    this.notificationManager.notify(notificationId, this.builder.build());

                    // Installs here only if installOnComplete is set; as constructed it is false.
                    if (this.installOnComplete) {
                        getUpdateManager(AppUpdater.this).install(getContext(AppUpdater.this));
                    }

                    // The notification is cancelled right after showing "下载完成", and then 100 is
                    // reported.
                    this.notificationManager.cancel(notificationId);
                    notifyComplete();
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onProgress(long raidoBytes, long totalBytes) {
            if (PatchProxy.isSupport(new Object[]{new Long(raidoBytes), new Long(totalBytes)}, this, quickRedirect, false, "62eb8ec0a9ff67cd44654dadf3c1b62a", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(raidoBytes), new Long(totalBytes)}, this, quickRedirect, false, "62eb8ec0a9ff67cd44654dadf3c1b62a", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
                return;
            }
            // The percentage is truncated: 512 of 2048 bytes gives 25. When totalBytes is 0 the
            // double division gives NaN or Infinity, which casts to 0 or Integer.MAX_VALUE.
            int progress = (int) (((double) raidoBytes / totalBytes) * 100d);
            String progressText = String.valueOf(progress) + "%";
            this.builder.setContentText("已下载 " + progressText)
                .setProgress((int) totalBytes, (int) raidoBytes, false);

            this.notificationManager.notify(notificationId, this.builder.build());
            // The listener may have been collected or never set, so the call is skipped when get()
            // returns null.
            ProgressListener listener = (ProgressListener) getProgressListenerRef(AppUpdater.this).get();
            if (listener != null) {
                listener.onProgress(progress);
            }
        }

        private void notifyComplete() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "24a3b5d448a32b1bae6b2f233765c37f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "24a3b5d448a32b1bae6b2f233765c37f", new Class[0], Void.TYPE);
                return;
            }

            // Sends the final 100 on both paths that finish an install.
            ProgressListener listener = (ProgressListener) getProgressListenerRef(AppUpdater.this).get();
            if (listener != null) {
                listener.onProgress(100);
            }
        }

        @Override
        public boolean autoStart() {
            // Returning true asks the library to start the download without further confirmation.
            return true;
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public void startUpdate(ProgressListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "2bed757b52f4ce023da0de9d5bb0d2b6", 4611686018427387904L, new Class[]{ProgressListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "2bed757b52f4ce023da0de9d5bb0d2b6", new Class[]{ProgressListener.class}, void.class);
            return;
        }
        // The new listener replaces the earlier one even when no download starts.
        synchronized (lock) {
            this.progressListenerRef = new WeakReference<>(listener);
            // Needs a cached VersionInfo with isUpdated set. Otherwise the call only stores the
            // listener.
            if (this.versionInfo != null && this.versionInfo.isUpdated) {
                // Each call installs a new notification listener, which creates a new notification
                // ID, before the download starts.
                this.updateManager.setDownloadListener(new NotificationProgressListener());
                this.updateManager.download(this.versionInfo, com.sankuai.erp.base.service.DeviceInfo.districtCode);
            }
        }
    }
}
