/*
 * Reaches the running Android Application through reflection on framework classes, so code with no
 * Context at hand can still get one, and reads system properties by reflection in the same way.
 * Both methods catch any Exception, log it under the tag "PlatformUtils" and return null instead
 * of throwing.
 */
package com.sankuai.erp.print.utils;

import android.app.Application;
import android.content.Context;

import com.sankuai.erp.platform.component.log.Logger;

public class AndroidUtils {

    public static Context getAppContext() {
        Application application = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null, (Object[]) null);
            application = (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread, (Object[]) null);
        } catch (Exception exception) {
            Logger.error("PlatformUtils", "getAndroidContext exception", exception);
        }

        // Null here means the reflective calls failed or returned no application, so callers such
        // as AssetUtils must check the result.
        if (application == null) {
            return null;
        }
        return application.getApplicationContext();
    }


    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> systemPropertyClass = Class.forName("android.os.SystemProperties");
            value = (String) systemPropertyClass.getMethod("get", new Class[] {String.class, String.class}).invoke(null, key, defaultValue);
        } catch (Exception exception) {
            Logger.error("PlatformUtils", "getSystemProperty exception", exception);
        }

        return value;
    }
}
