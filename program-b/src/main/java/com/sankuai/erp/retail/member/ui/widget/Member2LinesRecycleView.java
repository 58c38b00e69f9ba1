/*
 * A RecyclerView whose height is capped at a pixel value. The cap starts from the dimension
 * resource R.dimen.dp_120, which getDimensionPixelSize converts to pixels for the current display.
 * setMaxHeight can replace it. onMeasure applies it by measuring the list against that cap instead
 * of the parent's height constraint, while passing the width spec through unchanged.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class Member2LinesRecycleView extends RecyclerView {
    /**
     * PatchProxy hook. In each constructor, a reported redirect runs accessDispatch and returns
     * before maxHeight is assigned, so on that path the field keeps its default of 0.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height cap in pixels, read again on every onMeasure call.
     */
    private int maxHeight;

    public Member2LinesRecycleView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7afa30e8d3a37c1ee5bae477380676ed", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7afa30e8d3a37c1ee5bae477380676ed", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // All three constructors use this same default, so the cap does not depend on whether the
        // view is built from code or inflated from a layout.
        this.maxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_120);
    }

    public Member2LinesRecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b52eb28680a0c5d6bf9317092363412d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "b52eb28680a0c5d6bf9317092363412d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.maxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_120);
    }

    public Member2LinesRecycleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "37bab9f2456ad973c9c8becd9ba81d15", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "37bab9f2456ad973c9c8becd9ba81d15", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.maxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_120);
    }

    /**
     * Takes pixels, not dp. Nothing here requests a new layout, so the new cap shows up on the
     * next measure pass. A value of 0 lets AT_MOST give the list no height at all.
     */
    public void setMaxHeight(int i) {
        this.maxHeight = i;
    }

    @Override // android.support.v7.widget.RecyclerView, android.view.ViewGroup, android.view.View
    public void onMeasure(int widthSpec, int heightSpec) {
        // A redirected call goes to accessDispatch and returns without measuring through this
        // class.
        if (PatchProxy.isSupport(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, "cee26b23e5e63924915f00d026864645", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, "cee26b23e5e63924915f00d026864645", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The parent's height spec (heightSpec) is discarded; AT_MOST lets
        // the list be shorter than the cap but never taller. For example, with a cap of 240
        // px, content wanting 400 px measures 240, and content wanting 100 px measures 100.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST));
    }
}
