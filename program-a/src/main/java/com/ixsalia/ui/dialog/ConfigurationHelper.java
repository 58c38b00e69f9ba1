package com.ixsalia.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Pushes a changed configuration into a context's resources, for versions whose application
 * context does not follow the activity's configuration by itself.
 */
public class ConfigurationHelper {

    @SuppressWarnings("deprecation")
    public static void applyConfiguration(Context context, Configuration newConfig) {
        if (context == null || newConfig == null) {
            return;
        }
        Resources resources = context.getResources();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
    }
}
