package com.ixsalia.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Small helpers for list rows: parity of a position or size (striped rows, the extra blank item)
 * and dp to pixel conversion.
 */
public class ListSizeUtils {

    public static boolean isEven(int n) {
        return n % 2 == 0;
    }

    public static boolean isOdd(int n) {
        return n % 2 != 0;
    }

    /**
     * The extra blank item shows when the list holds an even number of rows.
     */
    public static boolean needsBlankItem(int size) {
        return isEven(size);
    }

    public static int dpToPx(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
