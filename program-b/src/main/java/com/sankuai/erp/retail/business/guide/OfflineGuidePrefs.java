/*
 * Keeps a lazily opened SharedPreferences file named offline_guide and stamps it when the app is
 * online. recordOnlineTime opens the file on first use, stores the current time from
 * DateUtils.now() as last_online_time and resets last_notify_time to 0. clearPreferences only
 * drops the cached handle, so the next recordOnlineTime reopens the file while the stored values
 * stay.
 */
package com.sankuai.erp.retail.business.guide;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.DateUtils;

public final class OfflineGuidePrefs {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached handle shared by all static methods; it is null until initPreferences runs and again
     * after clearPreferences.
     */
    private static SharedPreferences preferences;

    public OfflineGuidePrefs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d36d317b9fecde0d10cc9119ad2dffb5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d36d317b9fecde0d10cc9119ad2dffb5", new Class[0], Void.TYPE);
        }
    }

    public static void recordOnlineTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "bb49191c3fb2823558b156faab9b7bd1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "bb49191c3fb2823558b156faab9b7bd1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A null context makes the call a no-op, so nothing is recorded.
        if (context != null) {
            initPreferences(context);
            // The two writes go through separate editors, each applied on its own; apply updates
            // memory at once and writes to disk in the background.
            preferences.edit().putLong("last_online_time", DateUtils.now()).apply();
            preferences.edit().putLong("last_notify_time", 0L).apply();
        }
    }

    public static void clearPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2a61631f023b100173ffd87cc9b20e28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2a61631f023b100173ffd87cc9b20e28", new Class[0], Void.TYPE);
        } else {
            preferences = null;
        }
    }

    private static void initPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1f40de85433df45ebd47b8cd88918746", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1f40de85433df45ebd47b8cd88918746", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Checked once outside the class lock for speed and again inside it, so two threads racing
        // here open the file only once.
        if (preferences == null) {
            synchronized (OfflineGuidePrefs.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences("offline_guide", Context.MODE_PRIVATE);
                }
            }
        }
    }
}
