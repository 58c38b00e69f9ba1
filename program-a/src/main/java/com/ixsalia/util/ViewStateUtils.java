package com.ixsalia.util;

import android.view.View;

/**
 * Keeps a view's padding across a background change: setting a background drawable replaces the
 * padding with the drawable's own.
 */
public class ViewStateUtils {

    /** The padding as left, top, right, bottom. */
    public static int[] captureState(View view) {
        return new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
    }

    public static void restoreState(View view, int[] state) {
        view.setPadding(state[0], state[1], state[2], state[3]);
    }
}
