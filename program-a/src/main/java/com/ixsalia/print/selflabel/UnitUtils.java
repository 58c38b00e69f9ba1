/*
 * Converts preview sizes for the current screen, treating a display exactly 1024 pixels wide as a
 * special case.
 */
package com.ixsalia.print.selflabel;

import android.content.Context;
import android.util.DisplayMetrics;

public  class UnitUtils {

    public static int toAdaptedPx(Context context, float px) {
        int widthPixels;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        // 680 becomes 511 here (680 / 1.33 + 0.5); on other widths the fraction is just dropped.
        if (widthPixels == 1024) {
            return (int) (((double) px) / 1.33 + 0.5);
        }else {
            return (int)px;
        }
    }

    public static int toAdaptedSp(Context context, float sp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Elsewhere divides by scaledDensity: 16 at density 2 gives 8.
        return (int) (sp / (displayMetrics.widthPixels == 1024 ? 1.33f : displayMetrics.scaledDensity) + 0.5f);
    }
}
