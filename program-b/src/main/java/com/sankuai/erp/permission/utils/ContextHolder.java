package com.sankuai.erp.permission.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 权限组件取得Application：可由宿主设置，未设置时通过ActivityThread取当前Application
 */
public final class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                Application app = (Application) currentApplication.invoke(null);
                if (app != null) {
                    context = app.getApplicationContext();
                }
            } catch (Exception e) {
                throw new IllegalStateException("ContextHolder is not initialized", e);
            }
        }
        return context;
    }
}
