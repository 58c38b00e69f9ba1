/*
 * LinearLayout that logs each touch-intercept check and each layout request through AppLogger. It
 * forwards layout requests to the superclass only while needRequestLayout is true.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ixsalia.util.log.AppLogger;

public class RequestLayoutLinearLayout extends LinearLayout {
    private static final String TAG = "RequestLayoutLinearLayout";
    /**
     * Starts true, so by default every request passes through.
     */
    private boolean needRequestLayout = true;

    public RequestLayoutLinearLayout(Context context) {
        super(context);
    }

    public RequestLayoutLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestLayoutLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppLogger.INSTANCE.logObject(TAG,"onInterceptTouchEvent() called with: ev = [" + ev + "]");
        // Intercept behaviour is unchanged; the override only logs.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void requestLayout() {
        AppLogger.INSTANCE.logObject(TAG,"requestLayout: ");
        // When false, the request is dropped, so it neither marks this layout for a new pass nor
        // reaches the parents. The second log line marks a request that went through.
        if (needRequestLayout) {
            super.requestLayout();
            AppLogger.INSTANCE.logObject(TAG,"requestLayout: ");
        }
    }
}
