/*
 * SwipeRefreshLayout that turns off its own refresh gesture on touch once the attached viewGroup
 * is scrolled more than 1 px down. Every event still goes to the superclass.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeLayout extends SwipeRefreshLayout {


    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ViewGroup viewGroup;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (null != viewGroup) {
            if (viewGroup.getScrollY() > 1) {
                // The layout is not re-enabled here when the scroll returns to the top.
                setEnabled(false);
                return super.onTouchEvent(event);
            } else {
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }
}
