package com.ixsalia.template;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Hands the touches of a {@link LabelView} to a gesture listener (press, drag, tap).
 */
public class GestureDispatcher {
    private final GestureDetector detector;

    public GestureDispatcher(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
        // Long presses would swallow the following drag.
        detector.setIsLongpressEnabled(false);
    }

    /**
     * @return whether the listener consumed the event
     */
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
