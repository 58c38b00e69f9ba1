package com.ixsalia.db;

import com.ixsalia.util.GlobalConfig;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * Which takeaway platforms' new orders are accepted automatically. The switches live in the
 * same per-shop settings file as {@link PosSettings}; JD's is the auto-confirm switch of its
 * settings screen ({@link LQKConfiguration#isAutoConfirm()}). All are off until set.
 */
public final class TakeoutSettings {

    private static volatile TakeoutSettings instance;

    private final String shopId;

    private final SharedPreferences preferences;

    private TakeoutSettings(Context context, String shopId) {
        this.shopId = shopId == null ? "" : shopId;
        preferences = context.getSharedPreferences("pos_settings_" + this.shopId, Context.MODE_PRIVATE);
    }

    /**
     * The settings of the shop that is logged in now.
     */
    public static TakeoutSettings getInstance() {
        TakeoutSettings current = instance;
        Context context = GlobalConfig.INSTANCE.getApplication();
        String shopId = new IxsaliaPreferenceManager(context).getShopId();
        if (current == null || !current.shopId.equals(shopId == null ? "" : shopId)) {
            current = new TakeoutSettings(context, shopId);
            instance = current;
        }
        return current;
    }

    public boolean isAutoAcceptMeituan() {
        return preferences.getBoolean("autoAcceptMeituan", false);
    }

    public boolean isAutoAcceptEleme() {
        return preferences.getBoolean("autoAcceptEleme", false);
    }

    public boolean isAutoAcceptEb() {
        return preferences.getBoolean("autoAcceptEb", false);
    }

    public boolean isAutoAcceptJd() {
        return preferences.getBoolean("autoConfirm", false);
    }

    public boolean isAutoAcceptEatIn() {
        return preferences.getBoolean("autoAcceptEatIn", false);
    }

    public boolean isAutoAcceptWeixin() {
        return preferences.getBoolean("autoAcceptWeixin", false);
    }
}
