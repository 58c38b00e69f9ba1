/*
 * Static helpers for an Android app that find the process-wide Application, run work on the main
 * thread, identify the current process, read package version data, locate live activities, wrap
 * resource and system-service lookups, and make a few guarded platform calls. Most helpers go
 * through getApplication(), which returns the instance given to setApplication. Failing that, it
 * reads the instance once by reflection and caches it. Main-thread posting shares one Handler on
 * the main Looper built at class load, and the process name and main-process flag are cached after
 * the first lookup that finds this pid. Most methods first offer the call to a PatchProxy redirect
 * and skip their own body when it takes the call. Many platform calls swallow exceptions, so
 * callers get no failure signal.
 */
package com.sankuai.erp.base.platform.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ServiceForegroundHelper;
import com.sankuai.erp.base.platform.lifecycle.AppForegroundTracker;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Description:通用app信息获取类
 */

public final class AppUtils {
    /**
     * Redirect slot read by the PatchProxy checks at the top of the constructor, the static
     * initializer and most static methods; the anonymous Runnable in finishAllActivities declares
     * its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached Application shared by every helper. It is volatile so that the double-checked lock in
     * getApplication publishes a fully assigned reference to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Application application;
    /**
     * Cache of this process's name. It is filled by getProcessName only when the running-process
     * list has an entry with this pid; an empty value means not resolved yet.
     */
    private static String processName;
    /**
     * Starts true and is overwritten only when getProcessName finds this pid, so a failed or empty
     * lookup leaves the process treated as the main one.
     */
    private static boolean isMainProcess;
    /**
     * The one Handler that postToUiThread, postToUiThreadDelayed and removeFromUiThread share, so
     * a runnable can only be removed here if it was posted through this handler.
     */
    private static Handler mainHandler;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e7eaed4f851fe878d12ced1d10bdcfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e7eaed4f851fe878d12ced1d10bdcfc", new Class[0], Void.TYPE);
        } else {
            // Assume the main process until getProcessName proves otherwise, and build the shared
            // main-thread handler once at class load.
            isMainProcess = true;
            mainHandler = createMainHandler();
        }
    }

    /**
     * All members are static; instances carry no state and the body only runs the patch check.
     */
    public AppUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b293d43455c2a7c4474e0f859e8927af", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b293d43455c2a7c4474e0f859e8927af", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * 强烈建议在获取上下文的地方不要，调用使用此方法，建议仅在
     * 初始化的地方设置，即可。
     */
    public static void setApplication(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, null, changeQuickRedirect, true, "cd813b35f2469b8c4f5917e82b97a74b", 4611686018427387904L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app}, null, changeQuickRedirect, true, "cd813b35f2469b8c4f5917e82b97a74b", new Class[]{Application.class}, Void.TYPE);
            return;
        }
        // A non-null value here makes later getApplication calls skip reflection entirely. Passing
        // null clears the cache, so the next getApplication call tries reflection again.
        application = app;
    }

    /**
     * 获取当前app上下文
     */
    public static Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dff4bf79cf3d2ba65a0c1a86fea7fed9", 4611686018427387904L, new Class[0], Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dff4bf79cf3d2ba65a0c1a86fea7fed9", new Class[0], Application.class);
        }
        // The outer check avoids taking the lock once the field is set. The inner recheck stops
        // two threads that both saw null from both running the reflection.
        if (application == null) {
            synchronized (AppUtils.class) {
                if (application == null) {
                    try {
                        // 用反射获取Application
                        Object applicationObject = Reflector.forName("com.android.internal.os.RuntimeInit")
                                .getFieldValue("mApplicationObject");
                        // The code treats RuntimeInit's mApplicationObject as an inner-class
                        // instance whose enclosing object is the ActivityThread, then reads that
                        // thread's mInitialApplication.
                        Object activityThread = Reflector.wrap(applicationObject).getOuter();
                        application = (Application) Reflector.wrap(activityThread).getFieldValue("mInitialApplication");
                    } catch (Exception e) {
                        // The error is only logged and the field stays null, so null is returned
                        // and the next caller retries the reflection.
                        Logger.logError("AppUtils", e);
                    }
                }
            }
        }
        return application;
    }

    /**
     * 创建主线的handler
     */
    public static Handler createMainHandler() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9ff30edae61919159b4fe9f09fbd07ac", 4611686018427387904L, new Class[0], Handler.class)) {
            return (Handler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9ff30edae61919159b4fe9f09fbd07ac", new Class[0], Handler.class);
        }
        // Each call makes a new Handler on the main Looper. Runnables posted to it run on the main
        // thread, but they cannot be removed through mainHandler.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 运行在主线程中
     * @param runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "8fc7379f48d925741039b08ffc3db669", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "8fc7379f48d925741039b08ffc3db669", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // Null runnables are ignored rather than queued.
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable completes before this method returns. From any other
        // thread it is queued and this method returns at once.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToUiThread(runnable);
        }
    }

    /**
     * 执行主线程
     * @param runnable
     */
    public static void postToUiThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "e5db1a7b4ce864a7d334f498514536d0", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "e5db1a7b4ce864a7d334f498514536d0", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (runnable == null) {
            return;
        }
        // Always queues, even from the main thread, so the runnable runs only after the current
        // message finishes.
        mainHandler.post(runnable);
    }

    /**
     * 执行主线程
     * @param runnable
     */
    public static void postToUiThreadDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, "a6a17b9f15e17f64c603cacea539d7e5", 4611686018427387904L, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delayMillis)}, null, changeQuickRedirect, true, "a6a17b9f15e17f64c603cacea539d7e5", new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
            return;
        }
        if (runnable == null) {
            return;
        }
        // The delay is in milliseconds on the Handler's uptime clock, so time the device spends in
        // deep sleep does not count toward it.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 主线程移除指定task
     * @param runnable
     */
    public static void removeFromUiThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "b122a295e184ae8d4a769bfdfcd95f20", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "b122a295e184ae8d4a769bfdfcd95f20", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // Removes every pending post of this exact runnable instance from the shared handler;
        // equal but distinct runnables are left alone.
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * 判断是否是主线程
     */
    public static boolean isMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2fd51ad9a41f4b88ce9721b60c1eea20", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2fd51ad9a41f4b88ce9721b60c1eea20", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // myLooper() is null on threads that never prepared a Looper, so those threads compare
        // unequal and report false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 判断运行在主进程
     */
    public static boolean isInMainProcess() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "968438b77ec2a7aab6474366cc4254c0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "968438b77ec2a7aab6474366cc4254c0", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // An empty name means no lookup has succeeded yet. The lookup may then update
        // isMainProcess before it is read.
        if (TextUtils.isEmpty(processName)) {
            getProcessName();
        }
        return isMainProcess;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73fc8af2d11ef01da5f62c9954bbf1c6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "73fc8af2d11ef01da5f62c9954bbf1c6", new Class[0], String.class);
        }
        // A name found earlier is returned without querying the system again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        final List<ActivityManager.RunningAppProcessInfo> procInfo = getRunningAppProcesses();
        // With no process list the package name is returned but not cached, so the next call
        // queries again and isMainProcess keeps its current value.
        if (procInfo.isEmpty()) {
            return getPackageName();
        }
        // Match by pid. For example, an entry with this pid named "app:remote" caches that name
        // and sets isMainProcess to false when the package name is "app".
        final int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : procInfo) {
            if (info.pid == pid) {
                processName = info.processName;
                isMainProcess = getPackageName().equals(processName);
                break;
            }
        }
        // No entry had this pid, so fall back to the package name without caching it.
        if (TextUtils.isEmpty(processName)) {
            return getPackageName();
        }
        return processName;
    }

    private static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2e2ef702bb90142b79390b9ffec46caf", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2e2ef702bb90142b79390b9ffec46caf", new Class[0], List.class);
        }
        final ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            // Both the missing-manager case and a null process list become an empty list, so
            // callers can iterate without a null check.
            return new ArrayList<>();
        } else {
            final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            return runningAppProcesses == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : runningAppProcesses;
        }
    }

    /**
     * 判断app是否在前台，优先使用此方法
     */
    public static boolean isAppInForeground() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fdaa7a9bb1a55e6e2817637ccf68a1f4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fdaa7a9bb1a55e6e2817637ccf68a1f4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The answer comes from the AppForegroundTracker singleton, not from the running-process
        // list.
        return AppForegroundTracker.getInstance().isForeground();
    }

    /**
     * 判断进程是否在前台，此方法在主进程研究不准，因为界面可能显示在子进程上
     */
    public static boolean isProcessForeground() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fe1be0700fd38865f64dbdd738acd1ab", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fe1be0700fd38865f64dbdd738acd1ab", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the entry whose name equals the package name is examined, and the first such entry
        // decides; an empty list falls through to false.
        for (ActivityManager.RunningAppProcessInfo info : getRunningAppProcesses()) {
            if (info.processName.equals(getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts. A merely visible process or one kept alive by
                // a service reports false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 得到当前app版本
     * @return 当前版本
     */
    public static int getCurrentVersionCode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e811c65b645da95a6270914d60475570", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e811c65b645da95a6270914d60475570", new Class[0], Integer.TYPE)).intValue();
        }
        // Reads this app's own versionCode; it gives 0 when the lookup fails.
        return getVersionCode(getPackageName());
    }

    /**
     * 得到当前app版本
     * @return 当前版本
     */
    public static String getCurrentVersionName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "36bc5987babbe6df33e5de25bb6835b5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "36bc5987babbe6df33e5de25bb6835b5", new Class[0], String.class);
        }
        return getVersionName(getPackageName());
    }

    /**
     * 获取指定app版本号
     *
     * @param packageName 目前包名
     * @return 当前版本
     */
    public static int getVersionCode(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, changeQuickRedirect, true, "d66294fd9a6395051962704b55378c29", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{packageName}, null, changeQuickRedirect, true, "d66294fd9a6395051962704b55378c29", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // Any exception gives 0, including a package that is not installed or a missing
        // Application, so 0 is also what a failed lookup looks like.
        try {
            PackageInfo pi = getApplication()
                    .getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionCode;
        } catch (final Exception e) {
            return 0;
        }

    }

    /**
     * 获取指定app版本名称
     *
     * @param packageName 目前包名
     * @return 当前版本
     */
    public static String getVersionName(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, changeQuickRedirect, true, "f243cfe81cb1d59a0662c7c1f2645879", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{packageName}, null, changeQuickRedirect, true, "f243cfe81cb1d59a0662c7c1f2645879", new Class[]{String.class}, String.class);
        }
        // Any failure, including a package that is not installed, yields an empty string instead
        // of an exception.
        try {
            PackageInfo pi = getApplication()
                    .getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (final Exception e) {
            return "";
        }
    }

    public static String getPackageName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "514047c797afcc52821bc5f2c2056885", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "514047c797afcc52821bc5f2c2056885", new Class[0], String.class);
        }
        // When no Application can be found this returns an empty string instead of throwing;
        // getProcessName and isProcessForeground compare against this value.
        if (null != getApplication()) {
            return getApplication().getPackageName();
        } else {
            return "";
        }
    }

    /**
     * Reads the ActivityThread's mActivities map by reflection and collects each record's activity
     * field. It builds a new HashSet on every call, so the order is not launch order. On any
     * reflection error the error is logged and whatever was collected so far is returned.
     */
    @SuppressWarnings("unchecked")
    public static Set<Activity> getActivities() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a8bf70c326c2ac1aaacf18bfad426b78", 4611686018427387904L, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a8bf70c326c2ac1aaacf18bfad426b78", new Class[0], Set.class);
        }
        final HashSet<Activity> activities = new HashSet<>();
        try {
            Object applicationObject = Reflector.forName("com.android.internal.os.RuntimeInit")
                    .getFieldValue("mApplicationObject");
            Object activityThread = Reflector.wrap(applicationObject).getOuter();
            Map<?, ?> map = (Map<?, ?>) Reflector.wrap(activityThread).getFieldValue("mActivities");
            Collection<?> values = map.values();
            // An empty map returns the empty set without iterating.
            if (values.size() == 0) {
                return activities;
            }
            for (Object activityClientRecord : values) {
                activities.add((Activity) Reflector.wrap(activityClientRecord).getFieldValue("activity"));
            }
        } catch (Exception e) {
            Logger.logError("AppUtils", e.getMessage(), e);
        }
        return activities;
    }

    /**
     * Scans the activities from getActivities and returns the first whose isResumed() reports
     * true. HashSet order is unspecified, so if several report resumed, which one is returned is
     * not determined.
     */
    public static Activity getResumedActivity() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f7dd6f6f02d682bed2c8b542aec431cd", 4611686018427387904L, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f7dd6f6f02d682bed2c8b542aec431cd", new Class[0], Activity.class);
        }
        Set<Activity> activities = getActivities();
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        for (Activity activity : activities) {
            boolean isResumed = false;
            try {
                // isResumed is called by reflection. A failure is logged and the activity is
                // treated as not resumed, and the scan goes on to the next one.
                isResumed = (Boolean) Reflector.wrap(activity).invokeNoArgs("isResumed").unwrap();
            } catch (Exception e) {
                Logger.logError("AppUtils", e.getMessage(), e);
            }
            if (isResumed) {
                return activity;
            }
        }
        return null;
    }

    public static Context getTopContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "df4a7a6a3c8c9d9f3c588bba8a4eaaf3", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "df4a7a6a3c8c9d9f3c588bba8a4eaaf3", new Class[0], Context.class);
        }
        // Prefers the resumed Activity so that callers get an activity context. It falls back to
        // the Application, which may itself be null.
        Context context = getResumedActivity();
        if (context == null) {
            context = getApplication();
        }
        return context;
    }

    public static void finishAllActivities() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "de731bd2c2ce26d278ada1ffa036b3b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "de731bd2c2ce26d278ada1ffa036b3b0", new Class[0], Void.TYPE);
            return;
        }
        // Posts to a freshly created main-thread handler, so the finish loop always runs on the
        // main thread and this method returns before any activity is finished.
        createMainHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20a1770b2948d6acf090aa8c9c3124af", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20a1770b2948d6acf090aa8c9c3124af", new Class[0], Void.TYPE);
                    return;
                }
                // The activity set is read when the runnable runs, not when it is posted, so
                // activities started in between are included.
                Set<Activity> activities = getActivities();
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        });
    }

    public static void exitApp() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f0dac3271f13bce04f92a83ee8c00041", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f0dac3271f13bce04f92a83ee8c00041", new Class[0], Void.TYPE);
            return;
        }
        // Both posts land on the main Looper with no delay, so the finish loop is queued ahead of
        // the process kill and runs first.
        finishAllActivities();
        postToUiThread(AppUtils::killCurrentProcess);
    }

    public static final void killCurrentProcess() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a45181e8d2c25feec536acbe2029d8ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a45181e8d2c25feec536acbe2029d8ee", new Class[0], Void.TYPE);
            return;
        }
        // Ends the VM with status 0.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getString(int resId, Object... formatArgs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), formatArgs}, null, changeQuickRedirect, true, "83bd74040ad2eaa018bc2a82279ad283", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resId), formatArgs}, null, changeQuickRedirect, true, "83bd74040ad2eaa018bc2a82279ad283", new Class[]{Integer.TYPE, Object[].class}, String.class);
        }
        // Resolved through the Application's resources and configuration. An unknown id throws
        // Resources.NotFoundException, and formatArgs are applied as in String.format.
        return getApplication().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "e644b2a1d3134ce37798a4a08ad7fd66", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "e644b2a1d3134ce37798a4a08ad7fd66", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // ContextCompat picks the right API for the running platform level; any theme attributes
        // resolve against the Application's theme, not an Activity's.
        return ContextCompat.getColor(getApplication(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "0aa8f65903f827af7d201298f44b9b2b", 4611686018427387904L, new Class[]{Integer.TYPE}, ColorStateList.class)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "0aa8f65903f827af7d201298f44b9b2b", new Class[]{Integer.TYPE}, ColorStateList.class);
        }
        return ContextCompat.getColorStateList(getApplication(), resId);
    }

    public static Drawable getDrawable(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "f286ec7133033e71018fff5a54752743", 4611686018427387904L, new Class[]{Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "f286ec7133033e71018fff5a54752743", new Class[]{Integer.TYPE}, Drawable.class);
        }
        return ContextCompat.getDrawable(getApplication(), resId);
    }

    public static Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f306cff91d222550c1f528de3df6325b", 4611686018427387904L, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f306cff91d222550c1f528de3df6325b", new Class[0], Resources.class);
        }
        return getApplication().getResources();
    }

    /**
     * The cast is unchecked. Asking for the wrong T compiles but throws ClassCastException where
     * the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSystemService(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, null, changeQuickRedirect, true, "0fdd76544ec4ceba99ba294b34244978", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{serviceName}, null, changeQuickRedirect, true, "0fdd76544ec4ceba99ba294b34244978", new Class[]{String.class}, Object.class);
        }
        return (T) getApplication().getSystemService(serviceName);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, intent, new Integer(requestCode)}, null, changeQuickRedirect, true, "57a2fb9ce15aaa47d574e5234b04dfe5", 4611686018427387904L, new Class[]{Fragment.class, Intent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragment, intent, new Integer(requestCode)}, null, changeQuickRedirect, true, "57a2fb9ce15aaa47d574e5234b04dfe5", new Class[]{Fragment.class, Intent.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null fragment is ignored. Any Throwable from the start, such as a fragment not
        // attached to an activity, is swallowed, and no result will arrive.
        if (fragment == null) {
            return;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Throwable ignore) {
        }
    }

    public static void stopService(Class<? extends Service> serviceClass) {
        if (PatchProxy.isSupport(new Object[]{serviceClass}, null, changeQuickRedirect, true, "e214a7317011a7a83ddf7d9e83d2d9ca", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceClass}, null, changeQuickRedirect, true, "e214a7317011a7a83ddf7d9e83d2d9ca", new Class[]{Class.class}, Void.TYPE);
            return;
        }
        if (serviceClass == null) {
            return;
        }
        try {
            // Uses an explicit intent for the class on the Application context; any failure is
            // dropped silently.
            getApplication().stopService(new Intent(getApplication(), serviceClass));
        } catch (Exception ignore) {
        }
    }

    public static void startForegroundService(Class<? extends Service> serviceClass) {
        if (PatchProxy.isSupport(new Object[]{serviceClass}, null, changeQuickRedirect, true, "02d240f72372a629c49d9addecfc9d87", 4611686018427387904L, new Class[]{Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceClass}, null, changeQuickRedirect, true, "02d240f72372a629c49d9addecfc9d87", new Class[]{Class.class}, Void.TYPE);
            return;
        }
        if (serviceClass == null) {
            return;
        }
        try {
            // Hands an explicit intent for the class to ServiceForegroundHelper; any exception it
            // throws is dropped.
            ServiceForegroundHelper.startService(getApplication(), new Intent(getApplication(), serviceClass));
        } catch (Exception ignore) {
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (PatchProxy.isSupport(new Object[]{receiver, filter}, null, changeQuickRedirect, true, "0fc4dcac3dc9c21f2e194a103e526c72", 4611686018427387904L, new Class[]{BroadcastReceiver.class, IntentFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiver, filter}, null, changeQuickRedirect, true, "0fc4dcac3dc9c21f2e194a103e526c72", new Class[]{BroadcastReceiver.class, IntentFilter.class}, Void.TYPE);
            return;
        }
        if (receiver == null) {
            return;
        }
        try {
            // Registered on the Application context, so the receiver stays registered beyond any
            // activity until unregisterReceiver is called. A null filter is passed through as is.
            getApplication().registerReceiver(receiver, filter);
        } catch (Exception ignore) {
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (PatchProxy.isSupport(new Object[]{receiver}, null, changeQuickRedirect, true, "808bce80f0748eb736bed28d8c10a970", 4611686018427387904L, new Class[]{BroadcastReceiver.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiver}, null, changeQuickRedirect, true, "808bce80f0748eb736bed28d8c10a970", new Class[]{BroadcastReceiver.class}, Void.TYPE);
            return;
        }
        if (receiver == null) {
            return;
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is swallowed here, so a second unregister call has no effect.
            getApplication().unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }

    public static void hideSoftInput(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "4b770b828f1b694e06548713a3cb2659", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "4b770b828f1b694e06548713a3cb2659", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view == null) {
            return;
        }
        // Uses the view's own context and window token. A view not attached to a window has a null
        // token, so the overload returns without doing anything.
        hideSoftInput(view.getContext(), view.getWindowToken());
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        if (PatchProxy.isSupport(new Object[]{context, windowToken}, null, changeQuickRedirect, true, "ff0c6c47853bd333b1c1fd964e7e968d", 4611686018427387904L, new Class[]{Context.class, IBinder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, windowToken}, null, changeQuickRedirect, true, "ff0c6c47853bd333b1c1fd964e7e968d", new Class[]{Context.class, IBinder.class}, Void.TYPE);
            return;
        }
        // Both a context and a window token are needed, or nothing is done.
        if (context == null || windowToken == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            // Flags of 0 request an unconditional hide; any exception is ignored.
            imm.hideSoftInputFromWindow(windowToken, 0);
        } catch (Exception ignore) {
        }
    }

    public static void showSoftInput(View view, int flags) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(flags)}, null, changeQuickRedirect, true, "b3d31cb45d06a5c90f188baa93fba30c", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(flags)}, null, changeQuickRedirect, true, "b3d31cb45d06a5c90f188baa93fba30c", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (view == null || view.getContext() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            // The boolean result from the input method manager is discarded, so callers cannot
            // tell whether the keyboard was actually shown.
            imm.showSoftInput(view, flags);
        } catch (Exception ignore) {
        }
    }

    // region task--------

    /**
     * 执行任务
     */
    public static void executeTask(final UnsubscribeAction task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, true, "841a5238f9ceb660006a920828e93eae", 4611686018427387904L, new Class[]{UnsubscribeAction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, true, "841a5238f9ceb660006a920828e93eae", new Class[]{UnsubscribeAction.class}, Void.TYPE);
            return;
        }
        // The task chooses where it runs: the object from its getSubscription() schedules the task
        // itself. There is no null guard, so a null task throws NullPointerException.
        task.getSubscription().schedule(task);
    }

    /**
     * 执行任务
     */
    public static void executeTaskDelayed(final UnsubscribeAction task, final long delay, final TimeUnit unit) {
        if (PatchProxy.isSupport(new Object[]{task, new Long(delay), unit}, null, changeQuickRedirect, true, "3a487a725e18ebdb89b0517c66f32636", 4611686018427387904L, new Class[]{UnsubscribeAction.class, Long.TYPE, TimeUnit.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, new Long(delay), unit}, null, changeQuickRedirect, true, "3a487a725e18ebdb89b0517c66f32636", new Class[]{UnsubscribeAction.class, Long.TYPE, TimeUnit.class}, Void.TYPE);
            return;
        }
        // Same as executeTask, but scheduling waits for the delay, measured in the given unit.
        task.getSubscription().schedule(task, delay, unit);
    }

    public static void scheduleTimer(final Timer timer, final TimerTask task, final long delay) {
        if (PatchProxy.isSupport(new Object[]{timer, task, new Long(delay)}, null, changeQuickRedirect, true, "a4619bef7c19ac28278e984e8d45084d", 4611686018427387904L, new Class[]{Timer.class, TimerTask.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timer, task, new Long(delay)}, null, changeQuickRedirect, true, "a4619bef7c19ac28278e984e8d45084d", new Class[]{Timer.class, TimerTask.class, Long.TYPE}, Void.TYPE);
            return;
        }
        if (timer == null || task == null) {
            return;
        }
        // Timer.schedule throws for a cancelled timer, a task already scheduled or a negative
        // delay. All of these are swallowed here, so the task silently never runs.
        try {
            timer.schedule(task, delay);
        } catch (Throwable ignore) {
        }
    }

    public static void scheduleTimerRepeating(final Timer timer, final TimerTask task, final long delay, final long period) {
        if (PatchProxy.isSupport(new Object[]{timer, task, new Long(delay), new Long(period)}, null, changeQuickRedirect, true, "d26114c4f9ff5b614ffb3367c6cd529d", 4611686018427387904L, new Class[]{Timer.class, TimerTask.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timer, task, new Long(delay), new Long(period)}, null, changeQuickRedirect, true, "d26114c4f9ff5b614ffb3367c6cd529d", new Class[]{Timer.class, TimerTask.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        if (timer == null || task == null) {
            return;
        }
        try {
            // This is fixed-delay scheduling: each run is timed from the actual previous run, so a
            // late run pushes later ones back. A non-positive period throws, which is swallowed
            // here.
            timer.schedule(task, delay, period);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 检查安装包文件头是否为zip格式（"PK\3\4"），读取出错时视为有效
     */
    public static boolean isValidApk() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0455b6a184d33378ac9fc1e37652ff8a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0455b6a184d33378ac9fc1e37652ff8a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        FileInputStream fis = null;
        try {
            // sourceDir is the path of the installed base package file.
            String apkFile = getApplication().getApplicationInfo().sourceDir;
            File file = new File(apkFile);
            fis = new FileInputStream(file);
            // read() returns the next byte as 0 to 255, or -1 at end of file, so a file shorter
            // than four bytes fails one of the comparisons. For example, bytes 'P','K',5,6 stop at
            // the third check and return false.
            int s0 = fis.read();
            if (s0 != 'P') {
                return false;
            }
            int s1 = fis.read();
            if (s1 != 'K') {
                return false;
            }
            int s2 = fis.read();
            if (s2 != 0x03) {
                return false;
            }
            int s3 = fis.read();
            return s3 == 0x04;
        } catch (Exception e) {
            // Any failure to open or read the file is logged and counted as a valid package.
            Logger.logError(e);
            return true;
        } finally {
            // Runs on every path, including early returns; fis is still null if opening failed.
            IOUtils.closeQuietly(fis);
        }
    }
    // endregion task--------

    // region names the callers use for the methods above--------

    public static String getString2(int resId, Object... formatArgs) {
        // Plain delegate; the patch check and the lookup both happen inside getString.
        return getString(resId, formatArgs);
    }

    public static Resources getResources2() {
        // Plain delegate to getResources, which depends on the Application being available.
        return getResources();
    }

    public static String getPackageName2() {
        // Plain delegate; returns an empty string when no Application is found.
        return getPackageName();
    }

    public static <T> T getSystemService2(String serviceName) {
        // Plain delegate with the same unchecked cast to T as getSystemService.
        return getSystemService(serviceName);
    }

    public static void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
        // Plain delegate; a null receiver is ignored and errors are swallowed by registerReceiver.
        registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver2(BroadcastReceiver receiver) {
        // Plain delegate; a receiver that is not registered is tolerated by unregisterReceiver.
        unregisterReceiver(receiver);
    }
    // endregion--------
}
