package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.basic.RootApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, per shop, which feature codes (window ids such as 100017, the SMS coupon) were
 * already opened or handled, so that a hint for a code is dealt with only once.
 */
public class CouponCodeHelper {

    private static final String PREFERENCES = "coupon_code";
    private static final String KEY = "handled_codes_";

    /** Receives whether the code was already opened or handled. */
    public interface Callback {
        void onResult(boolean handled);
    }

    private static SharedPreferences preferences() {
        return RootApplication.getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String key() {
        return KEY + RootApplication.getIxsaliaPreferenceManager().getShopId();
    }

    private static synchronized void add(String code) {
        Set<String> codes = new HashSet<>(preferences().getStringSet(key(), new HashSet<>()));
        if (codes.add(code)) {
            preferences().edit().putStringSet(key(), codes).apply();
        }
    }

    public static void checkCouponCode(String code, Callback callback) {
        callback.onResult(preferences().getStringSet(key(), new HashSet<>()).contains(code));
    }

    public static void handleCouponCode(String code) {
        add(code);
    }

    /** A window was opened through {@link com.ixsalia.setting.WindowLauncher}. */
    public static void recordWindow(String windowId) {
        add(windowId);
    }

    /** A window was opened through {@link WindowPage}. */
    public static void onWindowOpened(String windowId) {
        add(windowId);
    }
}
