package com.ixsalia.db.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept on this device only (not synchronised with the shop): the list of barcode scales,
 * as JSON. Open, read or write, then close.
 */
public class LocalSettings {

    private static final String PREFERENCES_NAME = "local_settings";

    private SharedPreferences preferences;

    public LocalSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getScaleListJson() {
        return preferences.getString("scaleListJson", "");
    }

    public void saveScaleListJson(String json) {
        preferences.edit().putString("scaleListJson", json).apply();
    }

    /**
     * Every change is handed to SharedPreferences when it is made; nothing is left to release.
     */
    public void close() {
    }
}
