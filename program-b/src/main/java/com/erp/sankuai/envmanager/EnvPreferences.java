/*
 * Static access to private SharedPreferences. init stores one context, and each read or write then
 * opens the file named by its first argument and touches one key.
 */
package com.erp.sankuai.envmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Env settings kept in private shared preferences; each file name is one preferences file.
 */
final class EnvPreferences {
    private static Context context;

    private EnvPreferences() {
    }

    /**
     * Must run before any other method, because prefs dereferences the stored context.
     */
    static void init(Context appContext) {
        context = appContext;
    }

    private static SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static String getString(String file, String key) {
        return prefs(file).getString(key, null);
    }

    static int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }
}
