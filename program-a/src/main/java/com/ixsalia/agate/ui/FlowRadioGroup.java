/*
 * Lays out radio buttons in wrapping rows, the way text wraps. onMeasure walks the visible
 * children and adds up row heights to find the group's size, and onLayout walks them again in the
 * same order with the same wrap rule to place each one. Both passes skip GONE children and count
 * each child's margins in its width and height, so the rows they find match. onLayout uses the
 * measured sizes that onMeasure leaves behind, so it depends on the normal measure-then-layout
 * order.
 */
package com.ixsalia.agate.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup that places its buttons left to right and starts a new row when the next one does
 * not fit the width.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The room for a row, with the group's own padding left out.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no limit to wrap against, so everything then stays on one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when something already sits in the row, so a child wider than
            // maxWidth gets a row of its own instead of leaving an empty row. Example with
            // maxWidth 300 and children 120 wide: x goes 0, 120, 240, and the third child makes
            // 240+120=360 > 300, so it starts row two.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // The widest row sets the content width; it is used only when the width is unbounded.
            widest = Math.max(widest, x);
        }
        height += rowHeight;
        // With a bounded spec the group takes the full spec size, even under AT_MOST, and does not
        // shrink to its rows.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A right edge in the group's own coordinates, because x starts at the left padding rather
        // than 0; it matches onMeasure's limit when r - l equals the measured width.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap test as onMeasure, with the left padding as the start of a row.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // The margins shift the child inside its slot, while the slot's full width w advances
            // x.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
