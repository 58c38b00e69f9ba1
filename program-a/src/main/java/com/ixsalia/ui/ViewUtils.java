/*
 * Static shortcuts to findViewById on an activity, window or view that return the result as
 * whatever View type the caller assigns it to, plus an instance method that measures a view
 * without a parent.
 */
package com.ixsalia.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ViewUtils {

    public static <T extends View> T findViewInActivity(Activity activity , int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findViewInWindow(Window window, int id) {
        return window.findViewById(id);
    }

    public static <T extends View> T findViewInView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static ViewGroup getContentView(Window window) {
        return (ViewGroup) window.findViewById(android.R.id.content);
    }

    public void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of 0, a positive lp.width becomes EXACTLY that size, while
        // MATCH_PARENT or WRAP_CONTENT become UNSPECIFIED.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int heightSpec;
        // Only a positive height is exact; for example, 120 gives EXACTLY 120, while 0 or
        // WRAP_CONTENT leave the height unconstrained.
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
    }
}
