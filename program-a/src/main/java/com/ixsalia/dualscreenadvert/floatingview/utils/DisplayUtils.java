package com.ixsalia.dualscreenadvert.floatingview.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures for the floating view's drag bounds.
 */
public class DisplayUtils {

    /**
     * Height of the system status bar in pixels, or 0 when the system declares none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
