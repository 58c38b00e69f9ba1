/*
 * Holds one process-wide application Context: init stores what the host passes, and getContext
 * otherwise finds the current Application through ActivityThread by reflection on first use.
 */
package com.sankuai.erp.scangun.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 扫码枪组件取得Application：可由宿主设置，未设置时通过ActivityThread取当前Application
 */
public final class AppContext {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // The application context is kept instead of the caller's, so an Activity passed in is
            // not held by this static field.
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getMethod("currentApplication");
                Application app = (Application) currentApplication.invoke(null);
                // If no Application is returned, the field stays null, null is returned, and the
                // next call tries again; a reflection failure becomes IllegalStateException.
                if (app != null) {
                    context = app.getApplicationContext();
                }
            } catch (Exception e) {
                throw new IllegalStateException("AppContext is not initialized", e);
            }
        }
        return context;
    }
}
