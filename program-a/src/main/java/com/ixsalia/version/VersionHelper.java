package com.ixsalia.version;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

/**
 * The hot-fix patch this install runs with. The patch download service keeps the number of the
 * applied patch in the "patch" preferences; "0" means no patch is applied.
 */
public class VersionHelper {
    private static final String PREFERENCES_NAME = "patch";
    private static final String KEY_PATCH_NO = "patchNo";

    /**
     * The number of the applied patch, sent with the patch check so the server offers only a
     * newer one.
     */
    public static String getPatchNo() {
        return RootApplication.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PATCH_NO, "0");
    }
}
