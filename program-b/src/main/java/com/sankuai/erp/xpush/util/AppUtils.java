/*
 * Static helpers that reach the process's Application and Activity objects through reflection on
 * Android framework internals, and post work to the main thread. getApplication caches the
 * Application once found; getString and getSystemService rely on it being non-null.
 * getAllActivities feeds both findResumedActivity, which getTopActivity uses, and
 * finishAllActivities.
 */
package com.sankuai.erp.xpush.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sankuai.erp.base.platform.util.Reflector;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 安全地在主线程运行的工具类，包含安全地获取堆栈顶部的Activity，以及主线程的Handler
 */
public final class AppUtils {

    private static boolean enabled = true;

    private static WeakReference<Activity> topActivityRef;

    @SuppressLint("StaticFieldLeak")
    private static Application application = null;

    /**
     * Created when the class loads and bound to the main looper, so runnables passed to
     * runOnMainThread run on the UI thread whatever thread posts them.
     */
    private static Handler mainHandler = createMainHandler();

    public static Application getApplication() {
        // Only a successful lookup is cached; after a failure the field stays null, null is
        // returned, and the next call tries the reflection again.
        if (application == null) {
            try {
                // Reads the static application object held by RuntimeInit, takes the object
                // Reflector reports as its outer instance, and reads that object's initial
                // Application field.
                Object applicationObject = Reflector.forName("com.android.internal.os.RuntimeInit")
                        .getFieldValue("mApplicationObject");
                Object activityThread = Reflector.wrap(applicationObject).getOuter();
                application = (Application) Reflector.wrap(activityThread).getFieldValue("mInitialApplication");
            } catch (Exception e) {
                Log.e("AppUtils", e.getMessage(), e);
            }
        }
        return application;
    }

    public static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.post(runnable);
    }

    public static Set<Activity> getAllActivities() {
        HashSet<Activity> activities = new HashSet<>();
        try {
            Object applicationObject = Reflector.forName("com.android.internal.os.RuntimeInit")
                    .getFieldValue("mApplicationObject");
            Object activityThread = Reflector.wrap(applicationObject).getOuter();
            Map mActivities = (Map) Reflector.wrap(activityThread).getFieldValue("mActivities");
            // Each map value is an activity record whose activity field holds the Activity; an
            // exception partway through leaves the activities already added in the returned set.
            Collection values = mActivities.values();
            if (values.size() == 0) {
                return activities;
            }
            for (Object activityRecord : values) {
                Activity activity = (Activity) Reflector.wrap(activityRecord).getFieldValue("activity");
                activities.add(activity);
            }
        } catch (Exception e) {
            Log.e("AppUtils", e.getMessage(), e);
        }
        return activities;
    }

    /**
     * 在当前所有 Activity 中找到那个可以获取焦点的 Activity
     */
    private static Activity findResumedActivity() {
        Set<Activity> all = getAllActivities();
        if (all == null || all.isEmpty()) {
            return null;
        }
        for (Activity activity : all) {
            boolean isResume = false;
            try {
                // A failed reflective call is logged and counts as not resumed, so the loop moves
                // on; the first resumed activity in set iteration order is returned.
                isResume = (Boolean) Reflector.wrap(activity).callMethod("isResumed").unwrap();
            } catch (Exception e) {
                Log.e("AppUtils", e.getMessage(), e);
            }
            if (isResume) {
                return activity;
            }
        }
        return null;
    }

    public static Activity getTopActivity() {
        // The weak reference is preferred while it still holds an Activity; a cleared or absent
        // reference falls back to scanning for a resumed one, which may yield null.
        if (topActivityRef != null) {
            Activity act = topActivityRef.get();
            if (act != null) {
                return act;
            }
        }
        return findResumedActivity();
    }

    /***
     * finish 所有Activity
     */
    public static void finishAllActivities() {
        // finish is posted to the main thread, and the activity set is read there when the
        // runnable runs, not at call time.
        createMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Set<Activity> all = getAllActivities();
                for (Activity activity : all) {
                    activity.finish();
                }
            }
        });
    }

    /***
     * 获取字符串
     *
     * @param id   字符串资源
     * @param args 参数
     * @return 获取后字符串
     */
    public static String getString(int id, Object... args) {
        return getApplication().getString(id, args);
    }

    /***
     * 获取systeService
     *
     * @param name service名称
     * @return SystemService
     */
    public static <T> T getSystemService(String name) {
        return (T) getApplication().getSystemService(name);
    }

    // name the callers use for getString
    public static String getString4(int id, Object... args) {
        return getString(id, args);
    }
}
