/*
 * Keeps a small per-identity record of the current point's name, logo and a binding flag in
 * Android SharedPreferences, behind one lazily created shared instance. The backing file name is
 * built from the host name, ticket and staff code, so each combination of those values gets its
 * own separate set of stored values. Callers get the store through getInstance, then read or write
 * through the getter/setter pairs. When the host, ticket or staff code changes, reloadPreferences
 * must be called so that later reads and writes go to the file for the new identity.
 */
package com.sankuai.erp.base.service.passport;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.HostConfig;

public final class PoiStatusStore {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Holds the single shared store; the static block below fills it in, and the store itself is
     * only built when create() is reached.
     */
    private static LazySingleton<PoiStatusStore> instance;

    static {
        // Every member here opens with this guard: when PatchProxy.isSupport reports a replacement
        // for this member, accessDispatch runs instead and the original body is skipped; otherwise
        // the body below runs unchanged.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "bf71b4e48377440521812b855bb66abd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "bf71b4e48377440521812b855bb66abd", new Class[0], Void.TYPE);
        } else {
            instance = new LazySingleton() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public Object create() {
                    return createInstance();
                }

                public PoiStatusStore createInstance() {
                    if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8d0c229734e86c6d86a4d0b5a20ddbc2", 4611686018427387904L, new Class[0], PoiStatusStore.class)) {
                        return (PoiStatusStore) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8d0c229734e86c6d86a4d0b5a20ddbc2", new Class[0], PoiStatusStore.class);
                    }
                    return new PoiStatusStore();
                }
            };
        }
    }

    /**
     * Bound to the file named by getPreferenceName at construction or at the last
     * reloadPreferences call; every accessor reads this field afresh, so a reload takes effect on
     * the next call.
     */
    private SharedPreferences preferences;

    public PoiStatusStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "dc25c47531f42c2841780fddf7739dac", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "dc25c47531f42c2841780fddf7739dac", new Class[0], Void.TYPE);
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; the file name is computed once here, so a later change
        // of host, ticket or staff code is not seen until reloadPreferences runs.
        this.preferences = AppUtils.getApplication().getSharedPreferences(getPreferenceName(), 0);
    }

    public static PoiStatusStore getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "e6e56ac05d77cf72d5467c2807aa1f9d", 4611686018427387904L, new Class[0], PoiStatusStore.class) ? (PoiStatusStore) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "e6e56ac05d77cf72d5467c2807aa1f9d", new Class[0], PoiStatusStore.class) : instance.get();
    }

    private String getPreferenceName() {
        // Plain concatenation with no separators: host "h", ticket "t" and staff code "s" give
        // "PoiStatusHts"; a null part is appended as the text "null".
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9c67f114c90a5ce233e31aab75282523", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9c67f114c90a5ce233e31aab75282523", new Class[0], String.class) : "PoiStatus" + HostConfig.getHostName() + PassportManager.getTicket() + PassportManager.getStaffCode();
    }

    public String getPoiName() {
        // Returns "" when the key was never written in the current file, for example right after
        // switching to a new identity.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ef383cf9665d6cbf7136332c1e95fc1b", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ef383cf9665d6cbf7136332c1e95fc1b", new Class[0], String.class) : this.preferences.getString("poiname", "");
    }

    public void setPoiName(String poiName) {
        if (PatchProxy.isSupport(new Object[]{poiName}, this, changeRedirect, false, "445b835e7179e930fe17f8ed247dd9b8", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiName}, this, changeRedirect, false, "445b835e7179e930fe17f8ed247dd9b8", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // failure is reported to the caller.
        this.preferences.edit().putString("poiname", poiName).apply();
    }

    public String getPoiLogo() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d482a256d06cbb6984cfc49c3e5edea3", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d482a256d06cbb6984cfc49c3e5edea3", new Class[0], String.class) : this.preferences.getString("poilogo", "");
    }

    public void setPoiLogo(String poiLogo) {
        if (PatchProxy.isSupport(new Object[]{poiLogo}, this, changeRedirect, false, "7df3578ab25c961e73dc47cbf4401677", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiLogo}, this, changeRedirect, false, "7df3578ab25c961e73dc47cbf4401677", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.preferences.edit().putString("poilogo", poiLogo).apply();
    }

    public boolean isWaimaiBind() {
        // Defaults to false when nothing has been stored for the current identity.
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "58db4ff896df212d9be8ed5cd158fbf6", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "58db4ff896df212d9be8ed5cd158fbf6", new Class[0], Boolean.TYPE)).booleanValue() : this.preferences.getBoolean("waimai_bind", false);
    }

    public void setWaimaiBind(boolean bound) {
        if (PatchProxy.isSupport(new Object[]{new Byte(bound ? (byte) 1 : 0)}, this, changeRedirect, false, "a743125d63fd1510bbe08301a8819029", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bound ? (byte) 1 : 0)}, this, changeRedirect, false, "a743125d63fd1510bbe08301a8819029", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.preferences.edit().putBoolean("waimai_bind", bound).apply();
    }

    public void reloadPreferences() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "42ab3a60eb97f9950014d19c005808fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "42ab3a60eb97f9950014d19c005808fb", new Class[0], Void.TYPE);
            return;
        }
        // Recomputes the name and rebinds the field; values written under the old name stay in the
        // old file and are not copied, so getters may return their defaults afterwards.
        this.preferences = AppUtils.getApplication().getSharedPreferences(getPreferenceName(), 0);
    }
}
