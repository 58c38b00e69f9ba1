/*
 * Keeps the last child of a LinearLayout visible at the far end of its main axis once the children
 * overflow, measuring in onMeasure and repositioning in onLayout. onMeasure first measures with
 * the main axis unlimited to record the last child's natural size and trailing margin in fields.
 * It then runs the normal measure and re-measures that child at the recorded size. onLayout runs
 * the standard layout, sums every child's size and, on overflow, moves the last child flush to the
 * bottom or right edge.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that pins its last child to the bottom (vertical) or right (horizontal)
 * edge once the children no longer fit.
 */
public class SmartLinearLayout extends LinearLayout {

    /**
     * Captured in onMeasure and read in onLayout; they hold values from the latest pass with more
     * than one child, and only the fields for the current orientation are refreshed.
     */
    private int lastChildHeight = 0;
    private int lastChildWidth = 0;
    private int lastChildMargin = 0;

    public SmartLinearLayout(Context context) {
        super(context);
    }

    public SmartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        View lastChildView = null;
        // With zero or one child nothing is pinned and only the plain measure pass runs.
        if (childCount > 1) {
            lastChildView = getChildAt(childCount - 1);
            MarginLayoutParams marginParams = (MarginLayoutParams)
                    lastChildView.getLayoutParams();
            if (getOrientation() == VERTICAL) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                // This pass keeps the size but drops the limit on the main axis, so the last child
                // reports the size it wants before the constrained pass can squeeze it.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED));
                lastChildHeight = lastChildView.getMeasuredHeight();
                lastChildMargin = marginParams.bottomMargin;
            } else {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                lastChildWidth = lastChildView.getMeasuredWidth();
                lastChildMargin = marginParams.rightMargin;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (lastChildView != null) {
            // Re-measure the last child to its stored main-axis size with the parent's mode on
            // that axis, so the constrained pass cannot leave it shrunk.
            if (getOrientation() == VERTICAL) {
                lastChildView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lastChildHeight, MeasureSpec.getMode(heightMeasureSpec)));
            } else {
                lastChildView.measure(MeasureSpec.makeMeasureSpec(lastChildWidth, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        int total = 0;
        View lastChildView = null;
        if (childCount > 1) {
            // Adds each child's measured main-axis size plus both margins, with padding left out;
            // after the loop lastChildView holds the final child.
            for (int index = 0; index < childCount; index++) {
                lastChildView = getChildAt(index);
                MarginLayoutParams marginParams = (MarginLayoutParams)
                        lastChildView.getLayoutParams();
                if (getOrientation() == VERTICAL) {
                    total += lastChildView.getMeasuredHeight() +
                            marginParams.topMargin + marginParams.bottomMargin;
                } else {
                    total += lastChildView.getMeasuredWidth() +
                            marginParams.leftMargin + marginParams.rightMargin;
                }
            }
            if (lastChildView == null) {
                return;
            }
            // Pins when the sum meets or exceeds the measured size; vertically, with height 500,
            // stored child height 80 and bottom margin 10, the top is 500 - 80 - 10 = 410, the
            // bottom is 500 and the child spans 0 to r - l across.
            if (getOrientation() == VERTICAL && total >= getMeasuredHeight()) {
                lastChildView.layout(0, getMeasuredHeight() - lastChildHeight - lastChildMargin, r - l, getMeasuredHeight());
            } else if (getOrientation() == HORIZONTAL && total >= getMeasuredWidth()) {
                lastChildView.layout(getMeasuredWidth() - lastChildWidth - lastChildMargin, 0, getMeasuredWidth(), b - t);
            }
        }
    }
}
