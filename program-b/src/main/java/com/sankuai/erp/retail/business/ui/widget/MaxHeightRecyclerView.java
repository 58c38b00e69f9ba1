/*
 * A RecyclerView that measures as usual and then caps its height at maxHeight pixels when a
 * positive cap is set. Every constructor sets the cap to 0, which leaves measurement unchanged.
 * setMaxHeight stores a new cap, which takes effect on the next measure pass.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义recyclerview,增加最大高度.
 *
 */
public class MaxHeightRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Height cap in pixels; 0 or less disables it. It is public, so it can be set directly as well
     * as through setMaxHeight.
     */
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "41a40909f171223b91119d1f792af3da", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "41a40909f171223b91119d1f792af3da", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        maxHeight = 0;
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "089bf5ff7393fc5d652ee70a2a12ae0d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "089bf5ff7393fc5d652ee70a2a12ae0d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        maxHeight = 0;
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, patchRedirect, false, "61535578c41feafd0eb18069cf26f5fd", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, patchRedirect, false, "61535578c41feafd0eb18069cf26f5fd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        maxHeight = 0;
    }

    /**
     * The parent measures first, so the list measures its content against the full spec; only the
     * resulting height is then clipped, and the width is kept. For example, content measuring 800
     * with maxHeight 500 ends at 500, while content measuring 300 stays at 300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, "0e51f70826b2c65d5d8b6795312dea5a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, patchRedirect, false, "0e51f70826b2c65d5d8b6795312dea5a", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    /**
     * Only stores the value and does not request a layout, so a view that is already measured
     * keeps its old height until something else triggers measurement.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
