// Stand-in for the maker's common utils ServiceForegroundHelper: starts a service, as a foreground
// service where background starts are not allowed (Android 8 and later).
package com.sankuai.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class ServiceForegroundHelper {
    private ServiceForegroundHelper() {
    }

    public static ComponentName startService(Context context, Intent intent) {
        if (context == null || intent == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return context.startService(intent);
            } catch (IllegalStateException backgroundNotAllowed) {
                return context.startForegroundService(intent);
            }
        }
        return context.startService(intent);
    }
}
