/*
 * Holds the process Application and offers helpers that run work on the main thread.
 * setApplication is the direct route; when nothing was set, getApplication reads hidden framework
 * fields through Reflect instead.
 */
package com.sankuai.erp.printer.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppUtils {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    /**
     * Bound to the main looper when the class loads, so posted work always runs on the main
     * thread, whichever thread first touched the class.
     */
    private static Handler mainHandler = createMainHandler();

    public static void setApplication(Application application) {
        AppUtils.application = application;
    }

    public static Application getApplication() {
        // While no instance is known, each call retries the reflective lookup; a failure is logged
        // and null is returned.
        if (application == null) {
            try {
                //-> RuntimeInit
                Object applicationObject = Reflect.on("com.android.internal.os.RuntimeInit").getFieldValue("mApplicationObject");
                //-> this$0 是其外部类实例
                Object outerObject = Reflect.on(applicationObject).getOuter();
                // Caches the found instance so later calls skip reflection.
                application = Reflect.on(outerObject).getFieldValue("mInitialApplication");
            } catch (Exception e) {
                Log.e("AppUtils", e.getMessage(), e);
            }
        }
        return application;
    }

    public static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 在主线程执行，当前已是主线程时直接执行
     *
     * @param runnable 要执行的任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // Runs synchronously on the calling thread; from any other thread the task is queued
            // and this method returns before it runs.
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static String getPackageName() {
        if (getApplication() != null) {
            return getApplication().getPackageName();
        }
        // Returned when no Application can be found by either route.
        return "";
    }

    // name the callers use for getPackageName
    public static String getPackageName3() {
        return getPackageName();
    }
}
