/*
 * A ViewGroup holding one content view sized to fill it. While touch is disabled, it takes every
 * touch from the content and turns each lift into a click on itself.
 */
package com.sankuai.erp.retail.business.ui.residemenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the activity's content while the reside menu is attached. With touch disabled (menu
 * open) the content gets no touches; a tap then goes to this view's click listener.
 */
public class TouchDisableView extends ViewGroup {
    private View content;
    private boolean touchDisabled;

    public TouchDisableView(Context context) {
        super(context);
    }

    /**
     * The previous content is detached first, so at most one child is ever attached.
     */
    public void setContent(View content) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = content;
        addView(content);
    }

    public View getContent() {
        return content;
    }

    public void setTouchDisable(boolean disableTouch) {
        this.touchDisabled = disableTouch;
    }

    public boolean isTouchDisabled() {
        return touchDisabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED. The
        // child specs built from it measure the content at exactly that size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, width),
                    getChildMeasureSpec(heightMeasureSpec, 0, height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true steals the whole gesture from the content, so later events come to
        // onTouchEvent.
        return touchDisabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchDisabled) {
            return super.onTouchEvent(event);
        }
        // Any lift counts as a click, even after a drag. True is returned for every event so the
        // rest of the gesture keeps arriving.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
