package com.ixsalia.setting;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;

/**
 * Settings kept per shift.
 */
public final class ShiftSettingHelper {

    private ShiftSettingHelper() {
    }

    /**
     * The cleanup after a handover: the user who handed over is asked for the float (imprest)
     * again when the next shift starts.
     */
    public static void afterShift() {
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        preferences.setImprestShown(false, preferences.getUserId());
    }
}
