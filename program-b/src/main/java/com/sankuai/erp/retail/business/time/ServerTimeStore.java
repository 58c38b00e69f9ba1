/*
 * Persists the latest server time as a pair with the SystemClock.elapsedRealtime() reading taken
 * at the moment it was saved, so a later reader can work out how long ago that server time was
 * current. saveServerTime writes both values through one editor; loadServerTime reads them back
 * and hands them to a callback only when both are positive. Both methods use the one
 * SharedPreferences file that preferencesHolder supplies.
 */
package com.sankuai.erp.retail.business.time;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;

public final class ServerTimeStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the "sp_retail_time" preferences that both save and load read through get().
     */
    private static LazySingleton<SharedPreferences> preferencesHolder;

    public interface TimestampCallback {
        /**
         * currentTime is the saved server time; elapsedTime is the elapsedRealtime() value
         * recorded in the same save.
         */
        void onLoaded(long currentTime, long elapsedTime);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6ee3b5dcda821e6965e1cabd4a28c085", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6ee3b5dcda821e6965e1cabd4a28c085", new Class[0], Void.TYPE);
        } else {
            preferencesHolder = new LazySingleton<SharedPreferences>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.erp.base.platform.sington.LazySingleton
                public SharedPreferences create() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "847d44a4c442f1cab1f687bc05bb9cba", 4611686018427387904L, new Class[0], SharedPreferences.class) ? (SharedPreferences) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "847d44a4c442f1cab1f687bc05bb9cba", new Class[0], SharedPreferences.class) : AppUtils.getApplication().getSharedPreferences("sp_retail_time", 0);
                }
            };
        }
    }

    /**
     * Synchronized on the class so two saves cannot interleave; both keys go into one editor, and
     * apply() makes them visible in memory at once and writes them to disk in the background.
     */
    public static synchronized void saveServerTime(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "26ab093724ad32abca9d93e2e325327a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "26ab093724ad32abca9d93e2e325327a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // elapsedRealtime() counts milliseconds since boot, so the stored pair only lines up
            // with a fresh elapsedRealtime() reading taken within the same boot.
            preferencesHolder.get().edit().putLong("current_time", time).putLong("elapsed_time", SystemClock.elapsedRealtime()).apply();
        }
    }

    public static void loadServerTime(TimestampCallback timestampCallback) {
        if (PatchProxy.isSupport(new Object[]{timestampCallback}, null, changeQuickRedirect, true, "79ec82f7344ef4f6816cbaafb35c7558", 4611686018427387904L, new Class[]{TimestampCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{timestampCallback}, null, changeQuickRedirect, true, "79ec82f7344ef4f6816cbaafb35c7558", new Class[]{TimestampCallback.class}, Void.TYPE);
            return;
        }
        // Not synchronized with saveServerTime; it reads whatever the preferences hold at that
        // moment.
        SharedPreferences sharedPreferences = preferencesHolder.get();
        long currentTime = sharedPreferences.getLong("current_time", -1L);
        long elapsedTime = sharedPreferences.getLong("elapsed_time", -1L);
        // Both keys default to -1, so a pair that was never saved, or any stored value of 0 or
        // less, skips the callback without any other signal to the caller.
        if (currentTime > 0 && elapsedTime > 0) {
            timestampCallback.onLoaded(currentTime, elapsedTime);
        }
    }
}
