// Stand-in for the maker's widget library margin helper: the side insets of full-width bars.
package com.meituan.erp.widgets;

import android.view.View;

public final class WidgetMarginHelper {
    private static final float COMMON_MARGIN_DP = 16f;

    private WidgetMarginHelper() {
    }

    /** The library's common side inset (16 dp) on both sides. */
    public static void applyCommonMargin(View view) {
        int px = (int) (view.getResources().getDisplayMetrics().density * COMMON_MARGIN_DP + 0.5f);
        applyMargin(view, px);
    }

    /** {@code px} of inset on the left and right; top and bottom stay. */
    public static void applyMargin(View view, int px) {
        view.setPadding(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }
}
