/*
 * Reads Android system properties through reflection on android.os.SystemProperties. Each getter
 * first calls init, which looks up the class and its get and getInt methods and caches them in
 * static fields. The getter then invokes the cached method statically with the key and default.
 * Any failure is printed and the caller's default is returned.
 */
package com.ixsalia.util;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {
    private static Class<?> systemPropertiesClass;
    private static Method getMethod;
    private static Method getIntMethod;

    public static String get(String key, String def) {
        String value = def;
        init();
        try {
            // On any failure this returns def.
            value = (String) getMethod.invoke(systemPropertiesClass, key,def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getInt(String key, int def) {
        int value = def;
        init();
        try {
            // As in get, a failure here returns def.
            value = (int) getIntMethod.invoke(systemPropertiesClass, key,def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static void init() {
        try {
            // The class field guards the lookup, so later calls skip reflection; if Class.forName
            // fails, the field stays null and the lookup is tried again on the next call.
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = systemPropertiesClass.getDeclaredMethod("get",String.class,String.class);
                getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt",String.class,int.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
