/*
 * Makes a ScrollView as tall as its child's content, but no taller than an optional cap.
 * setMaxHeight stores the cap and asks for layout. When a cap is set, onMeasure measures the first
 * child with no height limit. It then sizes this view to the child's width and to the smaller of
 * the child's height and the cap, without calling ScrollView's own measuring. With the default of
 * -1, the usual ScrollView measuring runs instead.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoFitScrollView extends ScrollView {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Height cap in pixels; -1 means no cap, and the three-argument constructor sets it.
     */
    private int maxHeight;

    /**
     * No constructor takes only a Context, so an AttributeSet argument is always passed in.
     */
    public AutoFitScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "99d1d794666ea1e1505ec8ce04b3edb4", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "99d1d794666ea1e1505ec8ce04b3edb4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "468b445e722067c88c75b6068cd0b245", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, patchRedirect, false, "468b445e722067c88c75b6068cd0b245", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            maxHeight = -1;
        }
    }

    /**
     * Any value other than -1, including 0, becomes a cap; requestLayout applies it on the next
     * measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxHeight)}, this, patchRedirect, false, "a9c1de16c79ffbb0710ecaf0026ed7b0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxHeight)}, this, patchRedirect, false, "a9c1de16c79ffbb0710ecaf0026ed7b0", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.maxHeight = maxHeight;
            // 刷新
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "9dc4863d616e066aebd993ddc86cdd2a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "9dc4863d616e066aebd993ddc86cdd2a", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (maxHeight == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 先测量子视图
            final View child = getChildAt(0);
            // The child is measured with an unbounded height, so its full content height is known
            // and can be scrolled to. A child at index 0 is expected
            // whenever a cap is set.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, measureSpec);
            // 再依照子视图的高度与最大高度决定自身最终的大小
            final int measuredWidth = child.getMeasuredWidth();
            // The view's own width is taken from the child's measured width, not from
            // widthMeasureSpec.
            int measuredHeight = child.getMeasuredHeight();
            // With a cap of 600, a child measuring 900 makes this view 600 tall, and a child
            // measuring 300 makes it 300 tall.
            if (measuredHeight > maxHeight) {
                measuredHeight = maxHeight;
            }
            // Calling setMeasuredDimension directly meets the measure contract without
            // super.onMeasure, so the parent's height spec plays no part in this branch.
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }
}
