/*
 * Reaches hidden framework classes through reflection: the running Application context via
 * ActivityThread, and system properties via SystemProperties.get. Both methods log any failure
 * under the "Serial" tag and return null instead of throwing.
 */
package com.sankuai.erp.device.util;

import android.app.Application;
import android.content.Context;

import com.sankuai.erp.device.log.LogFacade;

import java.lang.reflect.Method;

/**
 * 获取Android环境
 */
public class AndroidEnv {

    public static Context getAndroidContext() {
        Application application = null;

        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object at = currentActivityThread.invoke(null, (Object[]) null);
            Method getApplication = activityThread.getMethod("getApplication");
            application = (Application) getApplication.invoke(at, (Object[]) null);
        }catch (Exception e) {
            LogFacade.exception("Serial", "getAndroidContext exception", e);
        }

        // application stays null if reflection failed or the thread has no application yet.
        if (application == null) {
            return null;
        } else {
            return application.getApplicationContext();
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            String value = null;

            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // SystemProperties.get itself returns defaultValue when the key is not set.
            Object valueObject = get.invoke(null, key, defaultValue);
            value = (String) valueObject;
            return value;
        }catch (Exception e) {
            LogFacade.exception("Serial", "getSystemProperty exception", e);
            // On reflection failure the result is null, not defaultValue.
            return null;
        }
    }
}
