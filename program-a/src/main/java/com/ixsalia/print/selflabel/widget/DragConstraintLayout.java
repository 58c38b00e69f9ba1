/*
 * Passes every touch event to a ViewDragHelper, which decides whether a gesture is intercepted
 * from the children and moves children during a drag. onTouchEvent always returns true, so this
 * layout keeps receiving the rest of any gesture that reaches it. computeScroll keeps driving the
 * helper's settle animation, one frame at a time, until it reports completion.
 */
package com.ixsalia.print.selflabel.widget;

import androidx.customview.widget.ViewDragHelper;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * ConstraintLayout whose child dragging is handled by ViewDragHelper, using a DragViewCallback bound
 * to this layout.
 */
public class DragConstraintLayout extends ConstraintLayout {
    float lastTouchX;
    float lastTouchY;
    View draggedView;
    private Paint paint;
    private ViewDragHelper mDragHelper;

    public DragConstraintLayout(Context context) {
        this(context, null);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Passing true delays the helper's switch to idle until this frame; invalidate schedules
        // another draw, which calls computeScroll again until settling finishes.
        if (mDragHelper != null && mDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Must run before any touch event arrives, since onInterceptTouchEvent and onTouchEvent
        // use mDragHelper without a null check.
        mDragHelper = ViewDragHelper.create(this, new DragViewCallback(this));
        // 15 is the sum of ViewDragHelper's left, right, top and bottom edge flags, so edge drags
        // are tracked on all four sides.
        mDragHelper.setEdgeTrackingEnabled(15);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true even when no child handles the down event keeps the following move and up
        // events coming here for the helper.
        return true;
    }

    @Override
    public void setConstraintSet(ConstraintSet set) {
        super.setConstraintSet(set);
    }
}
